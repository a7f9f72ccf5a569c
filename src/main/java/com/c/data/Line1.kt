/*
 * A list and link item carrying image fields, corner labels and a date; its mutable id, url and
 * title sit outside data-class equality and copy.
 */
package com.c.data

data class Line1(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val vodDate: String = ""
) : VodListItem, VodLinkItem {
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
    /**
     * Built once during construction while id is still empty, so later writes to id do not reach
     * it.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
