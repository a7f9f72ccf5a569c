/*
 * Placeholder list entry with the same fields and interfaces as its loaded counterpart.
 */
package com.c.data

data class Vod1Placeholder(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
) : VodListItem, VodLinkItem {
    /**
     * Body properties fall outside equals, hashCode, toString and copy; a copy resets them to
     * empty.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
