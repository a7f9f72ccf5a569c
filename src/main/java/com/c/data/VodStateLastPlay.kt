/*
 * Records where playback last stopped: source, episode id and index, time and progress.
 */
package com.c.data

data class VodStateLastPlay(
    val siteId: String = "",
    val episodeId: String = "0",
    val episodeIndex: Int = 0,
    val playTime: Int = 0,
    val playProgress: Int = 0,
)
