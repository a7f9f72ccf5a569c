/*
 * Subscription status whose display label is chosen from isSubscribe once, at construction.
 */
package com.c.data

data class SubscribeState(
    val isSubscribe: Boolean = false,
    val premiereDate: String = "",
    val subscribeCountText: String = "",
) {
    val subscribeStateText = if (isSubscribe) "已预约" else "添加预约"
}
