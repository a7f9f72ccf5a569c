/*
 * Wraps one string that is both its list data and its getPlaceId result, so the two never differ.
 */
package com.c.data

data class SectionVodAd(val data: String) : VodListItem, MkSectionItem {
    override fun getPlaceId(): String {
        return data
    }
}
