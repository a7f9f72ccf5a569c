/*
 * Returns the given flag unchanged from a suspend call.
 */
package com.startup

object FlagBlock {
    /** The splash's first-launch flag as read (GUESS: the code shows no other use of it). */
    suspend fun check(flag: Boolean): Boolean = flag
}
