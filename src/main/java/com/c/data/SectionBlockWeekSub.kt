/*
 * One weekly group with an id, a title and its VodListItem entries; selected defaults to false,
 * and this class is not itself a VodListItem.
 */
package com.c.data

data class SectionBlockWeekSub(
    val id: String,
    val title: String,
    val items: List<VodListItem>,
    val selected: Boolean = false
)
