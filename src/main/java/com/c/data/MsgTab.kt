/*
 * Message category tab whose count labels are formatted once, when the tab is constructed.
 */
package com.c.data

/** 消息分类标签。 */
data class MsgTab(
    val id: String,
    val name: String,
    val total: Int = 0,
    val unread: Int = 0,
    var isSelected: Boolean = false
) {
    val totalText: String = String.format("共%s条消息", total)
    /**
     * For example, unread 3 gives [未读3条].
     */
    val unreadText: String = String.format("[未读%s条]", unread)
}
