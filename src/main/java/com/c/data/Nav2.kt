/*
 * Second-level navigation entry. The body-declared id, url and title are left out of data-class
 * equality and copy(), and copy() resets them to empty.
 */
package com.c.data

/** 二级导航项。 */
data class Nav2(
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val text: String = ""
) : VodListItem, VodLinkItem {
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
    /**
     * Built once at construction, using id's value at that moment.
     */
    val imageStatic = StaticImage(
        id = id,
        image = image,
        imagePath = imagePath,
        imageGroup = imageGroup
    )
}
