/*
 * Holds the same fields as Vod3 for a placeholder entry; id, url and title are assigned after
 * construction.
 */
package com.c.data

data class Vod3Placeholder(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = ""
) : VodListItem, VodLinkItem {
    override var id: String = ""
    /**
     * Built while id is still empty, so later id assignments are not reflected.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
    override var url = ""
    override var title = ""
}
