/*
 * Holds the dialog_pay_type root and its horizontal grid: inflate builds the view tree, then bind
 * looks up the grid by id.
 */
package com.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.HorizontalGridView
import com.hhk.tv1.R

/** The views of dialog_pay_type.xml used by the code. */
class DialogPayTypeBinding private constructor(val root: View, val gridView: HorizontalGridView) {
    companion object {
        @JvmStatic
        fun bind(root: View) = DialogPayTypeBinding(root, root.findViewById(R.id.grid_view))

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_pay_type, null, false))
    }
}
