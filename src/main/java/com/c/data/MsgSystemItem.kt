package com.c.data

/** 系统消息列表项。 */
data class MsgSystemItem(
    val id: String,
    val title: String,
    val content: String = "",
    val createdAt: Long,
    val createdAtText: String,
    val iconPath: String = "",
    val iconGroup: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val type: Int = 0,
    var isRead: Boolean = false,
    val url: String = ""
)
