/*
 * Presents every entry of a section page with one shared layout. Binding first hides the header,
 * the video row, the ad image and the footer, then shows only the parts that fit the item's type.
 * A section row gets its own inner adapter, wrapped for the horizontal grid. An ad line looks up
 * its image by place id, and a footer only shows its fixed text. Unbinding drops the inner
 * adapter, so a recycled holder keeps no row.
 */
package com.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import coil.load
import com.ads.AdRepository
import com.c.data.SectionFooter
import com.c.data.SectionLineAd
import com.hhk.tv1.R
import com.row.SectionRow

/**
 * A row of a section page: a section line (header and a row of videos), an ad line (the image
 * of the ad at its place) or the footer after the last page.
 */
class SectionPresenter : Presenter() {

    /**
     * Caches the four views of item_section, so a recycled holder is rebound without new lookups.
     */
    class SectionHolder(view: View) : ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.txt_header)
        val row: HorizontalGridView = view.findViewById(R.id.row_grid)
        val ad: ImageView = view.findViewById(R.id.img_ad)
        val footer: TextView = view.findViewById(R.id.txt_footer)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val holder = viewHolder as SectionHolder
        // Every part is hidden first because holders are recycled across item types. An item of
        // any other type leaves the whole entry blank.
        holder.header.visibility = View.GONE
        holder.row.visibility = View.GONE
        holder.ad.visibility = View.GONE
        holder.footer.visibility = View.GONE
        when (item) {
            is SectionRow -> {
                holder.header.text = item.section.header?.title
                holder.header.visibility = View.VISIBLE
                // A new bridge adapter is created on each bind, wrapping the row's own adapter.
                holder.row.adapter = ItemBridgeAdapter(item.adapter)
                holder.row.visibility = View.VISIBLE
            }
            is SectionLineAd -> {
                // The chain yields null when the ad, its static image or its URL is unknown.
                holder.ad.load(AdRepository.getItemInfo(item.getPlaceId())?.imageStatic()?.imageUrl())
                holder.ad.visibility = View.VISIBLE
            }
            is SectionFooter -> holder.footer.visibility = View.VISIBLE
        }
    }

    /**
     * Clearing the grid's adapter releases the row's inner adapter when the holder is recycled.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as SectionHolder).row.adapter = null
    }
}
