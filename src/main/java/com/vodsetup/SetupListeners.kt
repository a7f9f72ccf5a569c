/*
 * Turns panel events into actions. Clicks on episodes, sources and bitrates are cast to their item
 * type and handed to the host's listener. Focus changes keep the episode row and the group row
 * pointing at the same range. A click on the start-skip label steps it to the next skip option.
 */
package com.vodsetup

import android.view.View
import com.c.data.EpisodeGroupItem
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.hhk.tv1.R

/** A clicked episode goes to the host's listener. */
class EpisodeSelectListener(private val host: View) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // The cast throws if the row holds anything other than episodes.
        host.episodeChosen(item as VodEpisodeItem)
    }
}

/** A clicked source goes to the host's listener. */
class SourceClickListener(private val host: View) : (Any) -> Unit {
    override fun invoke(item: Any) {
        host.sourceChosen(item as VodPlaySourcesItem)
    }
}

/** A clicked bitrate goes to the host's listener. */
class BitrateClickListener(private val host: View) : (Any) -> Unit {
    override fun invoke(item: Any) {
        host.playUrlChosen(item as PlayUrlItem)
    }
}

/** A focused episode moves the group row to the group that holds it. */
class EpisodeFocusListener(private val host: View) : (Any, Boolean) -> Unit {
    override fun invoke(item: Any, hasFocus: Boolean) {
        // Focus loss is ignored, so only the newly focused episode moves the group row.
        if (!hasFocus) return
        val episodes = host.rows(R.id.info_episode)
        // The index is found by equality with the row's items. An item that is not found gives -1,
        // which falls in no group, so the group row stays put.
        val index = (0 until episodes.size()).indexOfFirst { episodes.get(it) == item }
        // Group ranges are inclusive at both ends. With groups 0..19, 20..39 and 40..44, focusing
        // episode 25 selects group 1.
        val groups = host.rows(R.id.info_group)
        (0 until groups.size()).firstOrNull { (groups.get(it) as EpisodeGroupItem).let { g -> index in g.startPosition..g.endPosition } }
            ?.let { host.grid(R.id.info_group).selectedPosition = it }
    }
}

/** A focused group moves the episodes to its first one. */
class GroupFocusListener(private val host: View) : (Any, Boolean) -> Unit {
    override fun invoke(item: Any, hasFocus: Boolean) {
        // Moves the episode selection to the group's first index, for example 20 for the second
        // group.
        if (hasFocus) host.grid(R.id.info_episode).selectedPosition = (item as EpisodeGroupItem).startPosition
    }
}

/** A click on the start skip moves it to its next option. */
class PositionStartClickListener(private val host: View) : View.OnClickListener {
    /**
     * Only the start skip is wired here. cycleSkip(false) updates both the config and the label.
     */
    override fun onClick(v: View) = host.cycleSkip(false)
}
