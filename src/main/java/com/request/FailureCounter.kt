/*
 * Holds one mutable counter for the whole process, starting at zero.
 */
package com.request

/** Consecutive failed login requests of the login screen. */
object FailureCounter {
    var count = 0
}
