/*
 * Every created item view reports its click and its focus changes, with the holder's current item,
 * to two optional callbacks.
 */
package com.adapter

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter

/** Bridges [rows] to a grid, telling the item of a clicked view and of a view that gains or loses focus. */
class EpisodeAdapter(val rows: ObjectAdapter) : ItemBridgeAdapter(rows) {
    var itemClickListener: ((item: Any) -> Unit)? = null
    var focusChangeListener: ((item: Any, hasFocus: Boolean) -> Unit)? = null

    /**
     * The callbacks are read when the event fires, so they may be set or replaced after the views
     * exist; unset ones drop the event.
     */
    override fun onCreate(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener { itemClickListener?.invoke(viewHolder.item) }
        viewHolder.itemView.setOnFocusChangeListener { _, hasFocus -> focusChangeListener?.invoke(viewHolder.item, hasFocus) }
    }
}
