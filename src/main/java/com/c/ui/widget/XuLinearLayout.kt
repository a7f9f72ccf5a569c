/*
 * Lets a caller observe every write to this LinearLayout's activated state: setActivated first
 * applies the value through the superclass, then passes it to the one stored listener.
 */
package com.c.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that reports changes of its activated state to a listener.
 */
class XuLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var activatedListener: OnActivatedStateChangedListener? = null

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setOnActivatedStateChangedListener(listener: OnActivatedStateChangedListener?) {
        activatedListener = listener
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Fires on every call, even when the value is unchanged.
        activatedListener?.onActivatedStateChanged(activated)
    }

    interface OnActivatedStateChangedListener {
        fun onActivatedStateChanged(activated: Boolean)
    }
}
