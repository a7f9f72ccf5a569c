/*
 * Exposes Kotlin's isNullOrBlank to Java callers as a static method.
 */
package com.text

object StringChecks {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()
}
