/*
 * Runnables that, when run, set the selected position of the panel's episode, group or source grid
 * on the host, each by its id.
 */
package com.vodsetup

import android.view.View
import com.hhk.tv1.R
import kotlin.jvm.internal.Ref

/** Selects episode [index] of the panel's episode row. */
class EpisodeScrollRunnable(private val host: View, private val index: Int) : Runnable {
    override fun run() {
        host.grid(R.id.info_episode).selectedPosition = index
    }
}

/** Selects the group the ref holds when this runs. */
class GroupScrollRunnable(private val host: View, private val index: Ref.IntRef) : Runnable {
    override fun run() {
        // The group index is read from the shared ref at run time, so a value written after this
        // runnable was created is the one used.
        host.grid(R.id.info_group).selectedPosition = index.element
    }
}

/** Selects source [index]. */
class SourceScrollRunnable(private val host: View, private val index: Int) : Runnable {
    override fun run() {
        host.grid(R.id.info_source).selectedPosition = index
    }
}
