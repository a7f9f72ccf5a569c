/*
 * Banner data that serves as both a list item and a link item.
 */
package com.c.data

data class Banner1(
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val summary: String = ""
) : VodListItem, VodLinkItem {
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
    /**
     * Built during construction while id is still empty, so later id assignments do not reach it.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
