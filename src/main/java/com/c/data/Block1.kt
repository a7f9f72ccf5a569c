/*
 * Block item with image data, three labels and a flag for big items.
 */
package com.c.data

data class Block1(
    val channelId: Int = 0,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val isBigItem: Boolean = false
) : VodListItem, VodLinkItem {
    /**
     * These are declared in the body, so id, url and title are left out of equals and copy.
     */
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""
    /**
     * Like Banner1, this keeps the id that was empty at construction.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
