/*
 * Holds one counter shared across the process, starting at zero.
 */
package com.session

/** Failed loads in a row of the feedback and app-install pages (reset by a success). */
object UserData {
    @JvmField
    var errorCount: Int = 0
}
