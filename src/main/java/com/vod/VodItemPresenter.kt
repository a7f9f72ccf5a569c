/*
 * Shows a video card as a single title text, taken from either of the two video item types. Any
 * other item gets an empty title.
 */
package com.vod

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.VodCommon
import com.c.data.VodLinkItem
import com.hhk.tv1.R

/** A video card: its title. */
class VodItemPresenter : Presenter() {

    /**
     * Uses the plain Presenter.ViewHolder, so the title view is looked up again on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        viewHolder.view.findViewById<TextView>(R.id.txt_title).text = when (item) {
            is VodLinkItem -> item.title
            is VodCommon -> item.title
            else -> ""
        }
    }

    /**
     * Binding sets only text, so there is nothing to release.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
