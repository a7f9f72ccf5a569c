package com.calsato

import com.home.rows.SectionDetailPresenter

// [which] numbers a holder's runnables as the code passes it; the detail holder has one of each (1).

/** Hides the detail header's full-screen tip. */
class DelayedRunnable(private val holder: SectionDetailPresenter.SectionDetailViewHolder, @Suppress("unused") private val which: Int) : Runnable {
    override fun run() {
        holder.tipLayout.visibility = android.view.View.GONE
    }
}

/** After a bind: focuses the full-screen button unless something in the header has focus. */
class PostedRunnable(private val holder: SectionDetailPresenter.SectionDetailViewHolder, @Suppress("unused") private val which: Int) : Runnable {
    override fun run() {
        if (holder.view.findFocus() == null) holder.fullLayout.requestFocus()
    }
}
