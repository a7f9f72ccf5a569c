/*
 * Focusable, clickable ConstraintLayout that lets callers take over DPAD down and up presses
 * through two optional callbacks; children are not clipped, so they may draw past its bounds and
 * padding.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.JvmOverloads

/**
 * 按上下键时回调对应的监听
 */
class KeyEventConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var keyDownListener: (() -> Unit)? = null
    private var keyUpListener: (() -> Unit)? = null

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
    }

    fun setKeyEventDownListener(listener: (() -> Unit)?) {
        this.keyDownListener = listener
    }

    fun setKeyEventUpListener(listener: (() -> Unit)?) {
        this.keyUpListener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val keyAction = event.action

        if (keyAction == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Only the key-down is caught: a set listener runs and the press is consumed, so
                // children never see it, while the key-up still goes to super.
                keyDownListener?.let {
                    it()
                    return true
                }
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                keyUpListener?.let {
                    it()
                    return true
                }
            }
        }

        // Any other key, action, or press without a listener dispatches normally.
        return super.dispatchKeyEvent(event)
    }
}
