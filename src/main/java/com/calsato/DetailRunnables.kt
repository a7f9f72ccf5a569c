/*
 * Two runnables for a detail header's view holder: one hides its tip, and the other sets the first
 * focus.
 */
package com.calsato

import com.home.rows.SectionDetailPresenter

/** Hides the detail header's full-screen tip. */
class DelayedRunnable(private val holder: SectionDetailPresenter.SectionDetailViewHolder) : Runnable {
    override fun run() {
        holder.tipLayout.visibility = android.view.View.GONE
    }
}

/** After a bind: focuses the full-screen button unless something in the header has focus. */
class PostedRunnable(private val holder: SectionDetailPresenter.SectionDetailViewHolder) : Runnable {
    override fun run() {
        // findFocus is null only when no view in the header holds focus, so any focus already
        // there is kept.
        if (holder.view.findFocus() == null) holder.fullLayout.requestFocus()
    }
}
