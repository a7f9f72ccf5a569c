/*
 * Describes a topic header with its covers, link, summary and item count.
 */
package com.c.data

data class TopicHeader(
    val id: String,
    val title: String,
    val coverPathHorizontal: String? = null, //横版封面
    val coverGroupHorizontal: String? = null,
    val coverPathVertical: String? = null, //竖版封面
    val coverGroupVertical: String? = null,
    val url: String? = null,
    val summary: String? = null, // 简介
    val count: Int? = 0,
) {
    /**
     * This is always the horizontal cover path, and it may be null.
     */
    val cover get() = coverPathHorizontal
    /**
     * Computed once at construction, and a null count is formatted as 0.
     */
    val totalText = "共%s部".format(count ?: 0)
}
