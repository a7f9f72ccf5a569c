/*
 * Horizontal LinearLayout that inflates a line section layout into itself and exposes its grid,
 * title, day and count texts, their container layouts and a background view. The lookups run once
 * during construction, so each id must exist in the inflated layout or the non-null properties
 * cannot be set.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import com.hhk.tv1.R
import kotlin.jvm.JvmOverloads

class HorizontalGridLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    val gridView: HorizontalGridView
    val txtTitle: TextView
    val txtDay: TextView
    val txtCount: TextView
    val lytTitle: LinearLayout
    val lytDay: LinearLayout
    val bgFix: View

    init {
        LayoutInflater.from(context).inflate(R.layout.lb_section_line_list, this)
        gridView = findViewById(R.id.row_content)
        txtTitle = findViewById(R.id.txt_title)
        txtDay = findViewById(R.id.txt_day)
        txtCount = findViewById(R.id.txt_count)
        lytTitle = findViewById(R.id.lyt_title)
        lytDay = findViewById(R.id.lyt_day)
        bgFix = findViewById(R.id.bg_fix)

        // Not fixed size, so the grid re-measures as its items change.
        gridView.setHasFixedSize(false)
        orientation = LinearLayout.HORIZONTAL


        //子view获取焦点阻止父view抢焦点
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

    }
}
