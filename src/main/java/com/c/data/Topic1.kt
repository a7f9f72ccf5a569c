/*
 * Holds a topic entry's image and label fields; id, url and title are body properties, so the
 * data-class equals, copy and toString ignore them.
 */
package com.c.data

data class Topic1(val channelId:Int = 0, val image: String = "", val imagePath:String="", val imageGroup:String = "",
                  val topRightLabel: String = "", val topLeftLabel: String = "", val bottomLabel: String = ""):VodListItem, VodLinkItem{
    override var id: String = ""
    override var url: String = ""
    override var title: String = ""

    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
