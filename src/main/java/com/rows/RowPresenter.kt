/*
 * Binds several kinds of search-screen entries into one cell layout, picking the title and the
 * image by the item's type; an item without an image gets its image view hidden.
 */
package com.rows

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.ItemSearchHistory
import com.c.data.VodCommon
import com.c.data.Vod1
import com.c.data.VodLinkItem
import com.hhk.tv1.R
import com.images.ImageBinder
import com.views.ViewInflater

/**
 * One entry of the search screen's grids and rows: a search result, a history entry, a hot key
 * (text only) or a block's video, shown as a poster with its title.
 */
class RowPresenter : Presenter() {
    /**
     * The views are found once at creation, so binding does not search the view tree again.
     */
    class CellHolder(view: View) : Presenter.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.cell_image)
        val title: TextView = view.findViewById(R.id.cell_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        CellHolder(ViewInflater.inflate(parent, "parent", R.layout.item_search_cell, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val holder = viewHolder as CellHolder
        // Title and image are matched separately: a VodLinkItem matches only the title branch, and
        // a Vod1 only the image branch.
        holder.title.text = when (item) {
            is VodCommon -> item.title
            is ItemSearchHistory -> item.title
            is VodLinkItem -> item.title
            else -> ""
        }
        val image = when (item) {
            is VodCommon -> item.imageStatic
            is ItemSearchHistory -> item.imageStatic()
            is Vod1 -> item.imageStatic
            else -> null
        }
        // Visibility is set on every bind because a recycled cell may have shown an item of
        // another type.
        holder.image.visibility = if (image != null) View.VISIBLE else View.GONE
        if (image != null) ImageBinder.bindStatic(holder.image, image)
    }

    /**
     * Clearing the drawable stops a recycled cell from holding the previous image.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as CellHolder).image.setImageDrawable(null)
    }
}
