/*
 * Holds a header's required title plus optional text, link, count and image-path fields, with two
 * accessors that pick which image path to show.
 */
package com.c.data

data class Header(
    val title: String,
    val id: String? = null,
    val subTitle: String? = null,
    val iconPath: String? = null,
    val iconGroup: String? = null,
    val coverPathHorizontal: String? = null,
    val coverGroupHorizontal: String? = null,
    val coverPathVertical: String? = null,
    val coverGroupVertical: String? = null,
    val url: String? = null,
    val summary: String? = null,
    val count: Int? = 0,
    val dayText: String? = null,
    val countText: String? = null
) {
    val icon: String?
        get() = iconPath

    /**
     * The horizontal path wins; the vertical path is used only when the horizontal one is null.
     */
    val cover: String?
        get() = coverPathHorizontal ?: coverPathVertical
}
