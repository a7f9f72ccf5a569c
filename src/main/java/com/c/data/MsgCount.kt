/*
 * Message counts where unreadTotal adds system and interactive unread counts, so 2 and 3 give 5.
 */
package com.c.data

data class MsgCount(
    val system: Int,
    val systemTotal: Int = 0,
    val interactive: Int = 0,
    val interactiveTotal: Int = 0
) {
    //未读数量
    val unreadTotal = system + interactive

    //消息总数
    val total = systemTotal + interactiveTotal
}
