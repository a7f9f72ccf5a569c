/*
 * Wraps a list of VodCommon entries and an optional header as one VodListItem.
 */
package com.c.data

data class SectionUserHistory(
    val header: Header? = null,
    val data: List<VodCommon>
) : VodListItem
