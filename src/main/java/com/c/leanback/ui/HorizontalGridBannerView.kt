/*
 * Horizontal LinearLayout that inflates a banner section layout into itself and holds its grid,
 * banner image, title and description views as non-null properties for callers to fill. Every id
 * looked up must exist in that layout, or construction fails.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import com.hhk.tv1.R
import kotlin.jvm.JvmOverloads

class HorizontalGridBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    val gridView: HorizontalGridView
    val bannerImg: ImageView
    val txtTitle: TextView
    val txtDesc: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.lb_section_banner_list, this)
        gridView = findViewById(R.id.row_content)
        bannerImg = findViewById(R.id.banner)
        txtTitle = findViewById(R.id.txt_title)
        txtDesc = findViewById(R.id.txt_des)

        // Size is not fixed, so the grid re-measures when its adapter contents change.
        gridView.setHasFixedSize(false)
        orientation = LinearLayout.HORIZONTAL


        //子view获取焦点阻止父view抢焦点
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

    }
}
