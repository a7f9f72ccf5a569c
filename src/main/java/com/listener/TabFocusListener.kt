/*
 * One callback with no arguments; implementers decide how returning to the top happens.
 */
package com.listener

/** A tab page's list that can go back to its first row. */
interface TabFocusListener {
    fun resetToTop()
}
