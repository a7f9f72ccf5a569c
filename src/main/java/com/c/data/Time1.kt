/*
 * A list item with labels, a date and image fields. Because id, url and title are declared in the
 * body, equals, hashCode, copy and toString ignore them.
 */
package com.c.data

data class Time1(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val vodDate: String = ""
) : VodListItem, VodLinkItem {
    /**
     * imageStatic copies this initial empty value, and later assignments to id do not reach it.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""

    // 图片静态路径
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
