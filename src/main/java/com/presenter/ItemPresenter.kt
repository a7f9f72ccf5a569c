/*
 * Presents a search-screen row: a title over a horizontal grid of entries. Each row view holds its
 * own entries list and bridge adapter, created once with the view, and binding refills that list
 * from the ItemHolder. A click runs open, which sends a hot key to the hosting SearchContract and
 * a history entry or link to the router.
 */
package com.presenter

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.adapter.ListAdapter
import com.c.data.ItemSearchHistory
import com.c.data.ItemSearchKey
import com.c.data.LinkItem
import com.hhk.tv1.R
import com.navigation.NavigationOptions
import com.router.Router
import com.rows.RowPresenter
import com.support.SearchContract
import com.views.ViewInflater

/**
 * A titled row ([ItemHolder]) of the search screen's list, its entries side by side. A hot key
 * searches for its text on the hosting [SearchContract]; a history entry or a video opens its url.
 */
class ItemPresenter : Presenter() {
    /**
     * Holds the views and the entries list for one row view, so rebinding reuses them.
     */
    class RowHolder(view: View) : Presenter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.row_title)
        val grid: HorizontalGridView = view.findViewById(R.id.row_grid)
        val entries = ListAdapter(RowPresenter())
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = RowHolder(ViewInflater.inflate(parent, "parent", R.layout.item_search_row, parent, false))
        val bridge = ItemBridgeAdapter(holder.entries)
        bridge.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
                // The listener reads viewHolder.item at click time, so it follows whichever entry
                // is bound then.
                viewHolder.itemView.setOnClickListener { open(it, viewHolder.item) }
            }
        })
        // Small zoom on focus, with no dimming of unfocused entries.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(bridge, FocusHighlight.ZOOM_FACTOR_SMALL, false)
        holder.grid.adapter = bridge
        return holder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val holder = viewHolder as RowHolder
        val row = item as ItemHolder
        holder.title.text = row.title
        // Cleared first, so entries from a row bound earlier never stay behind.
        holder.entries.clear()
        holder.entries.addAll(0, row.items)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun open(view: View, item: Any) {
        // A hot-key search needs the view's context to be a SearchContract, otherwise nothing
        // happens; items of other types are ignored.
        when (item) {
            is ItemSearchKey -> (view.context as? SearchContract)?.onSearch(item.text)
            is ItemSearchHistory -> navigate(view, item.url)
            is LinkItem -> navigate(view, item.url)
        }
    }

    /**
     * Navigates with an empty Bundle and default options.
     */
    private fun navigate(view: View, url: String) =
        Router.navigate(view.context, Uri.parse(url), Bundle(), null, NavigationOptions())
}
