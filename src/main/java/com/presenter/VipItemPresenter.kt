/*
 * Renders a VipItem into the item_vip layout for a leanback row. Creating a holder only inflates
 * the view; each bind sets the background and all three texts, so a recycled view keeps nothing of
 * its earlier item.
 */
package com.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.VipItem
import com.hhk.tv1.R

/** One VIP goods item: title, price and description on the item's own background. */
class VipItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val vip = item as VipItem
        val view = viewHolder.view
        view.setBackgroundResource(vip.backgroundRes)
        view.findViewById<TextView>(R.id.txt_vip_title).text = vip.title
        // Currency and price are joined with no separator, so "¥" and "30" give "¥30".
        view.findViewById<TextView>(R.id.txt_vip_price).text = vip.currencyText + vip.priceText
        view.findViewById<TextView>(R.id.txt_vip_desc).text = vip.descriptionText
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
