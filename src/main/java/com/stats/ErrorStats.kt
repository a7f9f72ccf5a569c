/*
 * A single mutable counter that lasts as long as the process.
 */
package com.stats

/** Consecutive failures of the home screen's user requests: 0 after a success, one more per error. */
object ErrorStats {
    var count: Int = 0
}
