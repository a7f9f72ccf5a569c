/*
 * Adds 0.5 before truncating, so 3 dp at density 1.33 gives 4 px.
 */
package com.dimen

import android.content.res.Resources

object DimenUtil {
    /** [dp] in pixels of the display of [res], rounded. */
    @JvmStatic
    fun dpToPx(res: Resources, dp: Int): Int = (dp * res.displayMetrics.density + 0.5f).toInt()
}
