/*
 * Example: scaleIndex 5 gives 1.1 on focus; losing focus always animates back to 1 over 150 ms,
 * and a new animation replaces the running one.
 */
package com.focus

import android.view.View

/** Focus zoom: a focused view grows by 2 % per [scaleIndex] step and shrinks back when it loses focus. */
class FlagPair(private val scaleIndex: Int, private val useDimmer: Boolean) {
    /** [v] may be null (no view selected yet): then nothing changes. */
    fun onFocusChange(v: View?, hasFocus: Boolean) {
        v ?: return
        val scale = if (hasFocus) 1f + scaleIndex * 0.02f else 1f
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
    }
}
