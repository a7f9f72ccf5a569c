/*
 * Wraps a list of VodListItem blocks, defaulting to empty.
 */
package com.c.data

data class HomeRelease(
    val blocks: List<VodListItem> = emptyList(),
)
