/*
 * Payment order. The private isWebLink is true only when openType equals the default "web".
 */
package com.c.data

/** 充值订单。 */
data class PayOrder(
    val url: String,
    val orderId: String,
    val openType: String = "web",
    val payText: String = ""
) {
    private val isWebLink: Boolean
        get() = openType == "web"
}
