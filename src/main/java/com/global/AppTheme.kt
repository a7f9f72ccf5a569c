/*
 * Reads the colour from the application context on each call.
 */
package com.global

import com.app.core.AppContext
import com.hhk.tv1.R

object AppTheme {
    /** The app's accent colour. */
    @JvmStatic
    fun accentColor(): Int = AppContext.application.getColor(R.color.app_accent)
}
