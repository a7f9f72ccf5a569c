/*
 * Nests other VodListItem values under an optional header, so one section can contain other
 * sections.
 */
package com.c.data

data class SectionTime(
    val _vod: String,
    val header: Header? = null,
    val data: List<VodListItem>
) : VodListItem
