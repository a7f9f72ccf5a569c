/*
 * Settles the rank page's tab selection: state 2 reloads the sub page for the current tab, and
 * every run resets the state to 0.
 */
package com.rank

import com.belviren.tv.video.VodRankActivity

/**
 * Runs 500 ms after the tab selection last moved: if it moved again after the first load, loads
 * the tab it rests on; then the selection counts as idle.
 */
class ScrollToSelectionRunnable(private val activity: VodRankActivity) : Runnable {
    override fun run() {
        if (activity.pendingScrollState == 2) {
            activity.setupSubPage()
        }
        activity.pendingScrollState = 0
    }
}
