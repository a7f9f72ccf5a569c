/*
 * Binds a TagTab's name and selected flag into item_tag_tab; the class is open so a subclass can
 * change how views are created or bound.
 */
package com.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.TagTab
import com.hhk.tv1.R

/** A tag tab: its name, marked (activated) while it is the selected one. */
open class TagTabPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag_tab, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val tab = item as TagTab
        viewHolder.view.findViewById<TextView>(R.id.txt_tab).text = tab.name
        // Activated is set on every bind, so a recycled view drops its previous tab's mark.
        viewHolder.view.isActivated = tab.isSelected
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
