/*
 * A single callback that a list calls with a chosen keyword.
 */
package com.support

/** A screen that searches for a keyword picked elsewhere (a hot key of its lists). */
interface SearchContract {
    fun onSearch(keyword: String)
}
