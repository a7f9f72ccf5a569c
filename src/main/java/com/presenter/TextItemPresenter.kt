/*
 * A text presenter for the player's option lists, built from two lambdas: one gives the text and
 * one says whether the item is the chosen one. Subclasses apply these to episode, episode group,
 * play source and bitrate items, and each lambda casts, so a list must hold only the type its
 * presenter expects.
 */
package com.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.EpisodeGroupItem
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.hhk.tv1.R

/** Shows an item as one text ([text]), marked activated when [chosen]. */
open class TextItemPresenter(private val text: (Any) -> CharSequence, private val chosen: (Any) -> Boolean) : Presenter() {
    /**
     * The item_player_option layout's root must be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_option, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = text(item)
        // The activated state lets the layout's state drawables mark the chosen item, and it is
        // set again on every bind.
        viewHolder.view.isActivated = chosen(item)
    }

    /**
     * Nothing to release, because the next bind sets both the text and the state.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

/** An episode of the setup panel; the open one is marked. */
class EpisodePresenter : TextItemPresenter({ (it as VodEpisodeItem).title }, { (it as VodEpisodeItem).open })

/** A group of episodes ("01-20"); the one holding the open episode is marked. */
class EpisodeGroupPresenter : TextItemPresenter({ (it as EpisodeGroupItem).titleName }, { (it as EpisodeGroupItem).isSelected })

/** A play source; the selected one is marked. */
class PlaySourcePresenter : TextItemPresenter({ (it as VodPlaySourcesItem).name }, { (it as VodPlaySourcesItem).selected })

/** A bitrate (play url); the selected one is marked. */
class PlayUrlPresenter : TextItemPresenter({ (it as PlayUrlItem).name }, { (it as PlayUrlItem).isSelected })
