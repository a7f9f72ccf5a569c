/*
 * Holds one page of items plus the next token; hasMore is derived from that token.
 */
package com.c.data

data class SimplePage<ItemType>(
    val next: String,
    val items: List<ItemType>
) {
    /**
     * Set once at construction, since next is read-only: next "" gives false, and any other value
     * gives true.
     */
    val hasMore: Boolean = next.isNotEmpty()
}
