/*
 * Runnable that moves focus to the VIP screen's goods list when it runs.
 */
package com.callback

import com.belviren.tv.user.VipActivity

/** Focuses the goods list, which puts focus on its selected item. */
class FocusSelectedTask(private val activity: VipActivity) : Runnable {
    override fun run() {
        activity.binding.recyclerView.requestFocus()
    }
}
