/*
 * Builds its content in code as a horizontal row: a ProgressBar followed by the text. The padding
 * values are raw pixels, not dp, so the box shrinks on denser screens.
 */
package com.loading

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A spinner with [text], in the dialog theme [style] (0 = the context's default).
 */
class LoadingDialog(ctx: Context, cancelable: Boolean, style: Int, text: String) : Dialog(ctx, style) {
    init {
        setCancelable(cancelable)
        val box = LinearLayout(ctx)
        box.gravity = Gravity.CENTER_VERTICAL
        box.setPadding(32, 32, 32, 32)
        box.addView(ProgressBar(ctx))
        box.addView(TextView(ctx).also {
            it.text = text
            it.setPadding(24, 0, 0, 0)
        })
        setContentView(box)
    }
}
