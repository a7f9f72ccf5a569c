// Stand-in for the app's API server (see ApiStandIn): the home screen's calls (com.api.UserService,
// MeService, MsgRepository, MarketingService, HomeApi and ApiService.checkUpdate), answered from
// stubs/data/main.json.
package com.standin

object MainRoutes {
    /**
     * Whether this device's user has signed in. The profile, and so the messages, follow it; only a
     * confirmed login (a call a test or a run makes to the stand-in) sets it.
     */
    @Volatile
    var signedIn = false

    @Suppress("UNCHECKED_CAST")
    private fun main(): Map<String, Any?> = ApiStandIn.data("main") as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    fun me(): Map<String, Any?> = (main()["users"] as Map<String, Any?>)[if (signedIn) "signedIn" else "guest"] as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun list(name: String): List<Map<String, Any?>> = main()[name] as List<Map<String, Any?>>

    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        routes["user/me"] = { me() }
        routes["user/me/refresh"] = { me() }
        routes["msg/count"] = {
            val mine = list("messages").filter { it["userId"] == me()["id"] }
            fun count(type: String, unread: Boolean) = mine.count { it["type"] == type && (!unread || it["read"] == false) }
            mapOf("system" to count("system", true), "systemTotal" to count("system", false),
                "interactive" to count("interactive", true), "interactiveTotal" to count("interactive", false))
        }
        routes["marketing/info"] = { list("marketing") }
        routes["marketing/announcements"] = {
            val now = System.currentTimeMillis()
            list("announcements").filter { (it["startTime"] as Number).toLong() <= now && now < (it["endTime"] as Number).toLong() }
        }
        routes["home/blocks"] = { call ->
            @Suppress("UNCHECKED_CAST")
            val blocks = main()["blocks"] as Map<String, Any?>
            mapOf("blocks" to (blocks[call.params["tab"]] ?: emptyList<Any>()))
        }
        routes["user/history"] = { list("history") }
        routes["app/update"] = { call ->
            @Suppress("UNCHECKED_CAST")
            val latest = main()["update"] as Map<String, Any?>
            val given = call.params["versionCode"]?.toLongOrNull() ?: 0L
            if (given < (latest["versionCode"] as Number).toLong()) {
                val host = "http://" + (call.headers["host"] ?: "127.0.0.1")
                latest + mapOf("url" to (latest["url"] as String).replace("{host}", host), "message" to "发现新版本 ${latest["versionName"]}")
            } else {
                mapOf("message" to "已是最新版本")
            }
        }
    }
}
