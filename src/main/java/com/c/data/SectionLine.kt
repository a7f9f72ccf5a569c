/*
 * Line section with an index (default 0), a refresh flag (default false), an optional header and
 * nested children.
 */
package com.c.data

data class SectionLine(
    val _vod:String,
    val index: Int = 0,
    val isRefresh: Boolean = false,
    val header: Header? = null,
    val data: List<VodListItem>
) : VodListItem
