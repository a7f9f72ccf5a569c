/*
 * Presents a banner section row: a large banner area beside a grid of banner cards, where moving
 * the selection in the grid updates the large image, title and summary. One shared instance serves
 * every banner row, so each row's state lives only in its HorizontalGridBannerView.
 */
package com.presenter

import android.view.ViewGroup
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import com.c.data.Banner1
import com.c.leanback.ui.HorizontalGridBannerView
import com.images.ImageBinder

/** A banner section: the selected banner large with its title and summary, all banners as cards beside it. */
object BannerRowPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = HorizontalGridBannerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The listener is added once per created view and captures that view, so it keeps working
        // across rebinds.
        view.gridView.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                // An item that is not a Banner1 leaves the large area unchanged.
                show(view, (child as? ItemBridgeAdapter.ViewHolder)?.item as? Banner1 ?: return)
            }
        })
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as HorizontalGridBannerView
        // ItemHolder.wrap never builds an empty row, so first() below always has an item, and that
        // first banner shows until the selection moves.
        val items = (item as ItemHolder).items
        (items.first() as? Banner1)?.let { show(view, it) }
        // A fresh adapter is built on every bind.
        view.gridView.adapter = SectionItems.adapter(items)
    }

    private fun show(view: HorizontalGridBannerView, banner: Banner1) {
        ImageBinder.bindStatic(view.bannerImg, banner.imageStatic)
        view.txtTitle.text = banner.title
        view.txtDesc.text = banner.summary
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
