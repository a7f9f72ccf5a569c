/*
 * Pairs a channel identifier with its list of tag items.
 */
package com.c.data

data class ChannelItem(
    val channelId:String,
    val items:List<TagItem>
)
