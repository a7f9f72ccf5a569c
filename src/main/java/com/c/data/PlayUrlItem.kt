package com.c.data

/** 播放线路。 */
data class PlayUrlItem(
    val name: String = "",
    val url: String = "",
    val isSelected: Boolean = false
)
