/*
 * One page of list items, with next defaulting to an empty string.
 */
package com.c.data

data class VodListPage(
    val items: List<VodListItem>,
    val next: String = ""
)
