package com.c.data

/** Number texts for display. */
object Formatter {

    /** A decimal text without trailing zeros ("8.50" gives "8.5", "9.0" gives "9"); other text is kept. */
    fun formatDouble(s: String): String =
        s.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: s
}
