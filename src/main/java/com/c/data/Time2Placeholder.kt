/*
 * Carries a list entry's image, labels and date, year and count strings for the VodListItem and
 * VodLinkItem interfaces.
 */
package com.c.data

data class Time2Placeholder(val channelId:Int = 0, val image: String = "", val imagePath:String="", val imageGroup:String = "",
                            val topRightLabel: String = "", val topLeftLabel: String = "", val bottomLabel: String = "", val vodDate: String="", val vodYear: String = "", val vodCount: String = ""):VodListItem, VodLinkItem {

    override var id: String = ""
    override var url: String = ""
    override var title: String = ""

    /**
     * Built once at construction, so later assignments to id never reach it.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)

}
