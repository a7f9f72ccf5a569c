/*
 * Carries only a message type, with no message ids.
 */
package com.c.data

data class MsgReadType(val type: Int) //消息类型
