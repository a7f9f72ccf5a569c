// Stand-in for the app's API server (see ApiStandIn): sign-in and billing of com.api.LoginApi and
// com.api.VipApi, the goods from stubs/data/vip.json. A login code or QR link is confirmed only by
// confirm() (or the route standin/login/confirm?key=...), which a test or a run calls: the device's
// user is then MainRoutes' signed-in user. An order stays unpaid unless markPaid() (or
// standin/order/paid?orderId=...) is called.
package com.standin

import com.standin.ApiStandIn.Call
import com.standin.ApiStandIn.Failure

object LoginRoutes {
    /** A login waiting for confirmation: a code or a QR token, and whether it was confirmed. */
    private class Pending(val key: String) {
        var confirmed = false
    }

    class Order(val orderId: String, val vipId: Int, val payTypeId: String, val userId: String) {
        var paid = false
    }

    private val codes = HashMap<String, Pending>()
    private val qrByDevice = HashMap<String, Pending>()
    private val orders = LinkedHashMap<String, Order>()
    private var counter = 0

    fun register(routes: MutableMap<String, (Call) -> Any?>) {
        routes["user/login/code"] = { call -> synchronized(this) { loginByCode(call) } }
        routes["user/login/qrcode"] = { call -> synchronized(this) { loginByQrcode(call) } }
        routes["standin/login/confirm"] = { call -> confirm(call.params["key"].orEmpty()) }
        routes["vip/goods"] = { vip()["goods"] }
        routes["vip/order"] = { call -> synchronized(this) { createOrder(call) } }
        routes["standin/order/paid"] = { call -> markPaid(call.params["orderId"].orEmpty()) }
    }

    /** Confirms the login waiting under [key] (a login code or a QR token), which signs the user in; false when none waits. */
    @Synchronized
    fun confirm(key: String): Boolean {
        val pending = codes[key] ?: qrByDevice.values.firstOrNull { it.key == key } ?: return false
        pending.confirmed = true
        MainRoutes.signedIn = true
        return true
    }

    /** Marks the order paid; false when there is no such order. */
    @Synchronized
    fun markPaid(orderId: String): Boolean {
        val order = orders[orderId] ?: return false
        order.paid = true
        return true
    }

    @Synchronized
    fun order(orderId: String): Order? = orders[orderId]

    /** The code's user once confirmed (the code is then used up), else the code; an unknown code gets a new one. */
    private fun loginByCode(call: Call): Map<String, Any?> {
        val pending = codes[call.params["code"].orEmpty()]
            ?: Pending(newCode()).also { codes[it.key] = it }
        if (!pending.confirmed) return mapOf("loginCode" to pending.key)
        codes.remove(pending.key)
        return mapOf("loginCode" to pending.key, "userData" to MainRoutes.me())
    }

    /** The device's QR link, and its user once the link's token was confirmed (a new link follows). */
    private fun loginByQrcode(call: Call): Map<String, Any?> {
        val device = call.params["deviceId"].orEmpty()
        val pending = qrByDevice.getOrPut(device) { Pending("qr" + newCode()) }
        val link = "http://${call.headers["host"]}/standin/login/scan?token=${pending.key}"
        if (!pending.confirmed) return mapOf("qrcodeUrl" to link)
        qrByDevice.remove(device)
        return mapOf("qrcodeUrl" to link, "userData" to MainRoutes.me())
    }

    /** An unpaid order of a signed-in user for known goods and pay type. */
    private fun createOrder(call: Call): Map<String, Any?> {
        val userId = call.params["userId"].orEmpty()
        if (userId.isEmpty()) throw Failure(401, "请先登录")
        val goods = vip()["goods"] as Map<*, *>
        val vipId = call.params["vipId"]?.toIntOrNull()
        val item = (goods["items"] as List<*>).map { it as Map<*, *> }
            .firstOrNull { (it["id"] as Number).toInt() == vipId } ?: throw Failure(400, "套餐不存在")
        val payType = (goods["payTypes"] as List<*>).map { it as Map<*, *> }
            .firstOrNull { it["id"] == call.params["payTypeId"] } ?: throw Failure(400, "支付方式不存在")
        val order = Order("O" + (++counter).toString().padStart(6, '0'), vipId!!, payType["id"] as String, userId)
        orders[order.orderId] = order
        return mapOf(
            "orderId" to order.orderId,
            "url" to "http://${call.headers["host"]}/standin/pay?orderId=${order.orderId}",
            "openType" to "web",
            "payText" to "${item["currencyText"]}${item["priceText"]} · ${payType["name"]}",
        )
    }

    private fun newCode(): String = (100000 + (++counter * 7919) % 900000).toString()

    private fun vip(): Map<*, *> = ApiStandIn.data("vip") as Map<*, *>
}
