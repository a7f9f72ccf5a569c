/*
 * List section with the same fields as Section1: an optional header plus nested VodListItem
 * children.
 */
package com.c.data

data class Section2(
    val _vod:String,
    val header: Header? = null,
    val data: List<VodListItem>,
) : VodListItem
