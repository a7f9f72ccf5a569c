/*
 * Holds a hot-keyword list, empty by default, plus a refresh flag that defaults to true.
 */
package com.c.data

data class SearchHotKey(val keywords: List<ItemSearchKey?> = emptyList(), val showRefresh: Boolean=true)
