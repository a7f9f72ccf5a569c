/*
 * Holds a user's state for one video: favourite flag, last play position, subscription, and the
 * sources barred from playback.
 */
package com.c.data

data class VodState(
    val isFavor: Boolean = false,
    val lastPlay: VodStateLastPlay = VodStateLastPlay(),
    val subscribeData: SubscribeState? = null,
    val disableSites: List<String> = listOf(),//禁止播放源
    val disableSitesTip: String = "",//禁止播放源在主线提示
)
