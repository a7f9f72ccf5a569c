/*
 * Presenter that shows a PayType as its name in a text row.
 */
package com.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.data.PayType
import com.hhk.tv1.R

/** One pay type of the pay-type dialog: its name. */
class PayTypePresenter : Presenter() {
    /**
     * The item_pay_type layout's root must be a TextView, because binding casts it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pay_type, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = (item as PayType).name
    }

    /**
     * Nothing to release when a row is recycled.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
