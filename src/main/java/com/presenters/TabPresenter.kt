/*
 * Binds a Tab's text into the item_tab layout for a leanback row; unbinding clears nothing because
 * each bind overwrites the one value it sets.
 */
package com.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.Tab
import com.hhk.tv1.R

/** A tab of the tab row: its text in a focusable title view. */
class TabPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tab, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not a Tab throws ClassCastException here.
        viewHolder.view.findViewById<TextView>(R.id.tab_main_title).text = (item as Tab).text
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
