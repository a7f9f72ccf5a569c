/*
 * Holds a channel id with sort "0" and empty other criteria by default.
 */
package com.c.data

data class ChannelTabEvent(
    val channelId:String,
    val sort:String = "0",
    val category:String = "",
    val area:String = "",
    val language:String = "",
    val year:String = "",
)
