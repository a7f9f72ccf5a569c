/*
 * Tells whether a limit applies, the message to show and how to prompt, with tipAction naming one
 * of the TIP_ constants.
 */
package com.c.data

data class LimitPolicy(
    val state: Boolean,
    val msg: String,
    val tipAction: String = TIP_TOAST,
    val linkUrl: String = "",
    val okText: String = "确定",
    val cancelText: String = "取消",
) {
    /**
     * tipAction is a plain String, so values outside these constants still construct.
     */
    companion object {
        const val TIP_TOAST = "toast"
        const val TIP_INVITE = "invite"
        const val TIP_VIP = "vip"
        const val TIP_CONFIRM = "confirm"
        const val TIP_ACCELERATE = "accelerate"
    }
}
