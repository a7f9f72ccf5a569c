/*
 * If the selected tab's holder is not laid out yet, the lookup returns null and focus stays where
 * it is.
 */
package com.home

import com.belviren.tv.main.MainActivity

/** Run once the tab row has laid out: focuses the selected tab. */
class TabScrollTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        val grid = activity.tabGrid
        grid.findViewHolderForAdapterPosition(grid.selectedPosition)?.itemView?.requestFocus()
    }
}
