/*
 * A single process-wide mutable counter that starts at 0 and has no locking.
 */
package com.util

/** Consecutive failed goods loads of the VIP screen. */
object ErrorCounter {
    var count = 0
}
