/*
 * Block list section holding an optional header and nested VodListItem children.
 */
package com.c.data

data class SectionBlock1(
    val _vod:String,
    val header: Header? = null,
    val data: List<VodListItem>
) : VodListItem
