/*
 * An image view with no added behavior, plus a public constant zero that can be read as
 * XuLoadingView.DEFAULT_STATE without an instance.
 */
package com.c.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class XuLoadingView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    companion object {
        const val DEFAULT_STATE = 0
    }

}
