/*
 * Wraps a list of VodListItem blocks, empty unless given one.
 */
package com.c.data

data class HomeChannel(
    val blocks: List<VodListItem> = emptyList(),
)
