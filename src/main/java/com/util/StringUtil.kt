/*
 * Formats a count of seconds as zero-padded minutes and seconds. Locale.US keeps the digits ASCII,
 * so 75 gives "01:15".
 */
package com.util

import java.util.Locale

object StringUtil {
    /** [seconds] as "mm:ss" (minutes beyond 59 are kept, as in "75:00"). */
    @JvmStatic
    fun format(seconds: Int): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
