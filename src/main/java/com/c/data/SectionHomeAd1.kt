/*
 * Ad list item; getPlaceId returns the data string as its place id.
 */
package com.c.data

data class SectionHomeAd1(
    val _vod:String,
    val data: String
) : VodListItem, MkSectionItem {
    override fun getPlaceId(): String {
        return data
    }
}
