/*
 * Groups ItemSearchKey entries under an optional header, tagged by a required _vod string.
 */
package com.c.data

data class SectionSearchKey(
    val _vod: String,
    val header: Header? = null,
    val data: List<ItemSearchKey>
) : VodListItem
