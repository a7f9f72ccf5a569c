/*
 * A focusable, clickable ConstraintLayout that lets children draw outside its bounds. It forwards
 * each of its own focus changes first to a FlagPair built from the styled scale value, then to an
 * optional caller callback. The listener is registered on itself in init, so setOnFocusChange only
 * adds a second receiver and never removes the FlagPair call.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hhk.tv1.R
import com.focus.FlagPair
import kotlin.jvm.JvmOverloads

class ScaleConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    private var focusScaleHelper: FlagPair? = null
    private var focusChangeCallback: ((Boolean) -> Unit)? = null

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false

        setOnFocusChangeListener(this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleConstraintLayout)
        // Reads index 0 of the ScaleConstraintLayout styleable, and 6 is used when the attribute
        // is absent.
        val scale =ta.getInteger(0, 6)
        ta.recycle()

        if (focusScaleHelper == null) {
            focusScaleHelper = FlagPair(scale, false)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            }
        }

        return super.dispatchKeyEvent(event)

    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusScaleHelper?.onFocusChange(v, hasFocus)
        focusChangeCallback?.invoke(hasFocus)
    }

    fun setOnFocusChange(onFocusChange: (Boolean) -> Unit) {
        focusChangeCallback = onFocusChange
    }
}
