/*
 * Tag filter for a query, holding the selected value and TagTab entries.
 */
package com.c.data

data class TagItem(
    val query: String,
    val selected: String = "",
    val data: List<TagTab> = emptyList()
)
