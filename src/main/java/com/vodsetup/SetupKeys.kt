/*
 * Holds the DPAD up/down handlers of the setup panel, each a no-argument function bound to one
 * host view. Handlers that move focus go through the host helpers. Some choose between the group
 * row and a fallback by whether the group row is visible. Others enter a box at its activated
 * option or return to a tab by id. The Up handlers of the top rows share one empty body.
 */
package com.vodsetup

import android.view.View
import com.hhk.tv1.R

// DPAD up/down in the setup panel: the episode row is at the top, the group row (when shown) under it, the
// tab row at the bottom; up from a tab enters its box, down from a row goes to the row or tab below it.

/** Up from the episode tab: to the group row when shown, else the episodes. */
class EpisodeTabKeyUp(private val host: View) : () -> Unit {
    /**
     * With 45 episodes the group row is shown and Up lands on it. With 12 it is gone and Up goes
     * straight to the episodes.
     */
    override fun invoke() = host.focusGroupOr(R.id.info_episode)
}

/** Up from the speed tab: to the chosen speed. */
class SpeedTabKeyUp(private val host: View) : () -> Unit {
    /**
     * Entering at the activated speed means reopening the box starts at the current choice.
     */
    override fun invoke() = host.focusChosen(R.id.info_box_speed)
}

/** Up from the core tab: to the chosen core. */
class CoreTabKeyUp(private val host: View) : () -> Unit {
    override fun invoke() = host.focusChosen(R.id.info_box_core)
}

/** Up from the "other" tab: to the chosen screen scale. */
class OtherTabKeyUp(private val host: View) : () -> Unit {
    override fun invoke() = host.focusChosen(R.id.info_lyt_screen)
}

/** Up from the group row: to the episodes. */
class GroupKeyUp(private val host: View) : () -> Unit {
    /**
     * Focusing the episode grid goes to its selected item, which the group focus listener has
     * already moved to the group's start.
     */
    override fun invoke() = host.focus(R.id.info_episode)
}

/** Down from the group row: to the episode tab. */
class GroupKeyDown(private val host: View) : () -> Unit {
    override fun invoke() = host.focus(R.id.info_tab_episode)
}

/** Down from the episodes: to the group row when shown, else the episode tab. */
class EpisodeKeyDown(private val host: View) : () -> Unit {
    /**
     * Mirrors the episode tab's Up, so Up then Down returns to where it began.
     */
    override fun invoke() = host.focusGroupOr(R.id.info_tab_episode)
}

/** Down from the sources: to the source tab. */
class SourceKeyDown(private val host: View) : () -> Unit {
    /**
     * Each row returns to its own tab, and a focused tab keeps its box shown.
     */
    override fun invoke() = host.focus(R.id.info_tab_source)
}

/** Down from the bitrates: to the bitrate tab. */
class BitrateKeyDown(private val host: View) : () -> Unit {
    override fun invoke() = host.focus(R.id.info_tab_bitrate)
}

/** Up from the top row of a box: taken, so focus stays in the panel. */
object EpisodeKeyUp : () -> Unit {
    /**
     * The source and bitrate top rows reuse this same empty handler through delegation.
     */
    override fun invoke() {}
}

/**
 * Delegates invoke to EpisodeKeyUp, so all three top rows behave identically.
 */
object SourceKeyUp : () -> Unit by EpisodeKeyUp

object BitrateKeyUp : () -> Unit by EpisodeKeyUp
