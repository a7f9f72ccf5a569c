/*
 * Describes one topic tab with its ids, title, count and selection state.
 */
package com.c.data

data class TopicTabItem(
    val id: String,
    val specialTopicId: String,
    val topicCategoryId: String,
    val title: String,
    val summary: String = "",
    val count: String,
    val isSelected: Boolean = false,
) {
    /**
     * Rebuilt on each read, so title "News" and count "5" give "News: 5".
     */
    val subTitle get() = "$title: $count"
}
