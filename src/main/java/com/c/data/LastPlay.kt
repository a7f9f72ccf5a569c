/*
 * Pairs a play time with a progress value, both zero by default.
 */
package com.c.data

data class LastPlay(
    val playTime: Int = 0, val playProgress: Int = 0
)
