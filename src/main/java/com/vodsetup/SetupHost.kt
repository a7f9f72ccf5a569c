/*
 * Gives the setup panel's helpers one set of View extensions that work on either host. Grids and
 * their items are reached by id, focus moves are made by id, and skip values are cycled through
 * the player config. The three chosen-item helpers dispatch on the host's actual class to that
 * class's listener. They return null for any other view or when no listener is set. PLAYER_TAG is
 * the key the option handlers use to look up the playing video view.
 */
package com.vodsetup

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.leanback.widget.ObjectAdapter
import com.adapter.EpisodeAdapter
import com.app.player.component.XuTvVodSetupView
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.leanback.ui.KeyEventHorizontalGridView
import com.c.player.controller.XuTvBaseVodController
import com.hhk.tv1.R
import com.player.PlayerConfig
import com.util.StringUtil

// The setup panel's helpers take its host, XuTvVodSetupView or XuTvBaseVodController, as a View and reach
// the panel's views by the ids both panel layouts hold.

/** The tag under which the playing page keeps its VideoView in DKPlayer's VideoViewManager. */
const val PLAYER_TAG = "vod"

/**
 * The host must hold a grid with this id.
 */
internal fun View.grid(id: Int): KeyEventHorizontalGridView = findViewById(id)

/** The items of the grid [id]. */
internal fun View.rows(id: Int): ObjectAdapter = (grid(id).adapter as EpisodeAdapter).rows

/** Focuses the view [id]; a grid focuses its selected item. */
internal fun View.focus(id: Int) {
    // The result of requestFocus is dropped. If the view cannot take focus, focus stays where it
    // was.
    findViewById<View>(id).requestFocus()
}

/** Focuses the group row when it is shown, else the view [otherId]. */
internal fun View.focusGroupOr(otherId: Int) = focus(if (findViewById<View>(R.id.info_group).visibility == View.VISIBLE) R.id.info_group else otherId)

/** Focuses the chosen (activated) option of the box [id], else its first option. */
internal fun View.focusChosen(id: Int) {
    // Only focusable children count, so plain labels in the box are skipped. An empty box leaves
    // focus unchanged.
    val options = findViewById<ViewGroup>(id).children.filter { it.isFocusable }
    (options.firstOrNull { it.isActivated } ?: options.firstOrNull())?.requestFocus()
}

/** Moves the start (or [end]) skip to its next option (after the last, the first) and shows it. */
internal fun View.cycleSkip(end: Boolean) {
    // The options are read fresh on each call, so the cycle always follows the current config.
    val options = PlayerConfig.getSkipOptions()
    // The next option is the current one's index plus one, modulo the count, which wraps around.
    // With options [0, 30, 60, 90] and a start skip of 90 the next is 0. A value that is not among
    // the options has index -1, so the first option follows.
    val next = options[(options.indexOf(if (end) PlayerConfig.getEndSkip() else PlayerConfig.getStartSkip()) + 1) % options.size]
    if (end) PlayerConfig.setEndSkip(next) else PlayerConfig.setStartSkip(next)
    // Only the label of the skip that changed is rewritten, as mm:ss; 90 becomes "01:30".
    findViewById<TextView>(if (end) R.id.txt_position_end else R.id.txt_position_start).text = StringUtil.format(next)
}

/**
 * Each host type exposes its own listener property, and the controller's source callback is named
 * differently from the panel's.
 */
internal fun View.episodeChosen(item: VodEpisodeItem) = when (this) {
    is XuTvVodSetupView -> controlListener?.onEpisodeSelected(item)
    is XuTvBaseVodController -> listener?.onEpisodeSelected(item)
    else -> null
}

internal fun View.sourceChosen(item: VodPlaySourcesItem) = when (this) {
    is XuTvVodSetupView -> controlListener?.onSourceSelected(item)
    is XuTvBaseVodController -> listener?.onPlaySourceSelected(item)
    else -> null
}

internal fun View.playUrlChosen(item: PlayUrlItem) = when (this) {
    is XuTvVodSetupView -> controlListener?.onPlayUrlSelected(item)
    is XuTvBaseVodController -> listener?.onPlayUrlSelected(item)
    else -> null
}
