/*
 * List section with an optional header and nested VodListItem children, so sections can contain
 * other sections.
 */
package com.c.data

data class Section1(
    val _vod:String,
    val header: Header? = null,
    val data: List<VodListItem>,
    ) : VodListItem
