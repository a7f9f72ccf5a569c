/*
 * Leanback presenter for one banner card in a section grid, showing the banner's static image and
 * title.
 */
package com.presenter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.Banner1
import com.hhk.tv1.R
import com.images.ImageBinder
import com.views.ViewInflater

/** A banner card: its image and title. */
class Banner1Presenter : Presenter() {
    /**
     * Inflated through ViewInflater; the layout must hold img_vod and txt_title, which binding
     * looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ViewInflater.inflate(parent, "parent", R.layout.item_banner1, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val banner = item as Banner1
        ImageBinder.bindStatic(viewHolder.view.findViewById<ImageView>(R.id.img_vod), banner.imageStatic)
        viewHolder.view.findViewById<TextView>(R.id.txt_title).text = banner.title
    }

    /**
     * Nothing to clear on recycle, because the next bind overwrites both image and title.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
