/*
 * Each created item view forwards its clicks, with the row view holder, the item and its position,
 * to an optional listener.
 */
package com.adapter

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

/** A grid adapter over [rows] whose item clicks go to [clickListener]. */
class VipAdapter(rows: ObjectAdapter) : ItemBridgeAdapter(rows) {
    var clickListener: OnItemClickListener? = null

    override fun onCreate(viewHolder: ViewHolder) {
        // The position is read at click time, so it follows any inserts or removals made after
        // binding.
        viewHolder.itemView.setOnClickListener { v ->
            clickListener?.onItemClick(v, viewHolder.viewHolder, viewHolder.item, viewHolder.bindingAdapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(focusView: View, itemViewHolder: Presenter.ViewHolder, item: Any, position: Int)
    }
}
