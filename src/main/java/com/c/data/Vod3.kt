/*
 * Carries the image and label data of one video list entry, and serves both list and link roles.
 */
package com.c.data

data class Vod3(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = ""
) : VodListItem, VodLinkItem {
    /**
     * Being body properties, id, url and title are left out of equals, hashCode, copy and
     * toString.
     */
    override var id: String = ""
    override var url = ""

    override var title: String = ""

    /**
     * Built at construction while id is still empty, so later id assignments never reach it.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
