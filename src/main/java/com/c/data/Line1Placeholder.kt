/*
 * Placeholder video entry acting as both list item and link item.
 */
package com.c.data

/** 视频列表占位项 */
data class Line1Placeholder(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val vodDate: String = ""
) : VodListItem, VodLinkItem {
    override var id: String = "" //视频id
    override var url: String = "" //视频地址
    override var title: String = "" //视频标题
    /**
     * Built during construction while id is still empty, so setting id later leaves it unchanged.
     */
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup) //占位图
}
