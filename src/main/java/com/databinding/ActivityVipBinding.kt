/*
 * Binds the VIP screen's goods grid, prompt, price, QR image, login text and help text from a root
 * view. OrderCreatedHandler and FocusSelectedTask reach these views through VipActivity.binding.
 */
package com.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.hhk.tv1.R

/** The views of activity_vip.xml used by the code. */
class ActivityVipBinding private constructor(
    val root: View,
    val recyclerView: VerticalGridView,
    val txtSelect: TextView,
    val txtMoney: TextView,
    val imgQrcode: ImageView,
    val txtLogin: TextView,
    val txtQa: TextView,
) {
    companion object {
        /**
         * A view whose class differs from its parameter's throws ClassCastException during bind.
         */
        @JvmStatic
        fun bind(root: View) = ActivityVipBinding(
            root,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.txt_select),
            root.findViewById(R.id.txt_money),
            root.findViewById(R.id.img_qrcode),
            root.findViewById(R.id.txt_login),
            root.findViewById(R.id.txt_qa),
        )
    }
}
