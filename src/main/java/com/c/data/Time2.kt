/*
 * Has Time1's fields plus vodYear and vodCount. The mutable id, url and title sit outside the
 * constructor, so copy() resets them to empty.
 */
package com.c.data

data class Time2(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val vodDate: String = "",
    val vodYear: String = "",
    val vodCount: String = ""
) : VodListItem, VodLinkItem {
    /**
     * imageStatic reads id during construction, while it still holds this empty default.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""

    // 图片静态路径
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
