/*
 * Posted as a Runnable, it checks whether the row layout itself holds focus and, if so, hands
 * focus to the first focusable view found inside it.
 */
package com.actions

import android.view.View
import android.widget.LinearLayout

/** When a list's row layout itself took focus, hands focus on to the first focusable view inside it. */
class FocusFixRunnable(private val view: LinearLayout) : Runnable {
    override fun run() {
        if (view.isFocused) {
            view.getFocusables(View.FOCUS_DOWN).firstOrNull { it !== view }?.requestFocus()
        }
    }
}
