/*
 * Carries the image, label and channel fields for a placeholder entry that serves both as a list
 * item and as a link item.
 */
package com.c.data

data class Topic2Placeholder(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
) : VodListItem, VodLinkItem {
    /**
     * These are body properties, so equals, hashCode and copy ignore them.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
}
