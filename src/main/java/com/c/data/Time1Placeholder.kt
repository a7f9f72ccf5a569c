/*
 * Has the same fields as Time1 under its own type. id, url and title are set after construction
 * and are left out of data-class equality.
 */
package com.c.data

data class Time1Placeholder(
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
     * This is still empty when imageStatic is computed below.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""

    // 图片静态路径
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
