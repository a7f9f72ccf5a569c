/*
 * A focusable, clickable text view that hands each of its focus changes to a FlagPair built with 6
 * and false, then to an optional callback set through setOnFocusChange. That callback replaces any
 * earlier one but never the FlagPair call.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.focus.FlagPair
import kotlin.jvm.JvmOverloads

class ScaleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    private var focusScaleHelper: FlagPair? = null
    private var focusChangeCallback: ((Boolean) -> Unit)? = null

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true

        if (focusScaleHelper == null) {
            focusScaleHelper = FlagPair(6, false)
        }
        // Registered on itself, so a later outside call to setOnFocusChangeListener would replace
        // both forwards.
        setOnFocusChangeListener(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusScaleHelper?.onFocusChange(v, hasFocus)
        focusChangeCallback?.invoke(hasFocus)
    }

    fun setOnFocusChange(onFocusChange: (Boolean) -> Unit) {
        focusChangeCallback = onFocusChange
    }
}
