/*
 * Bounded log of failed calls. record locks on lines and, at 50 entries, drops the oldest before
 * appending, so record never lets it exceed 50.
 */
package com.core

/**
 * The most recent failed calls, one line each: URL and the stage tag the event listener gives.
 */
object NetErrorLog {
    private const val MAX = 50

    @JvmField
    val lines: ArrayDeque<String> = ArrayDeque()

    @JvmStatic
    fun record(url: String, msg: String) {
        synchronized(lines) {
            if (lines.size == MAX) lines.removeFirst()
            lines.addLast("$url $msg")
        }
    }
}
