package com.c.data

//消息标记已读
data class MsgRead(
    val type: Int, //消息类型
    val ids: String
)
