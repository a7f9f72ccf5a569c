/*
 * Plain mutable counters starting at zero, with no locking.
 */
package com.helper

/** The search screen's failure counts of its recommendation requests (logged only). */
object DebugCounters {
    var errorCount = 0
    var hotKeyCount = 0
}
