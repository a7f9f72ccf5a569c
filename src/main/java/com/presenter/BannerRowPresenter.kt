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
        view.gridView.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                val banner = (child as? ItemBridgeAdapter.ViewHolder)?.item as? Banner1 ?: return
                ImageBinder.bindStatic(view.bannerImg, banner.imageStatic)
                view.txtTitle.text = banner.title
                view.txtDesc.text = banner.summary
            }
        })
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as HorizontalGridBannerView).gridView.adapter = SectionItems.adapter((item as ItemHolder).items)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
