/*
 * Weekly block section whose children are SectionBlockWeekSub groups rather than list items.
 */
package com.c.data

data class SectionBlockWeek1(
    val _vod:String,
    val header: Header? = null,
    val data: List<SectionBlockWeekSub>
) : VodListItem
