/*
 * Placeholder list item that carries a single string in data.
 */
package com.c.data

data class SectionHeaderPlaceholder(val data: String) : VodListItem
