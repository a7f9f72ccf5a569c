// Stand-in for the app's API server (see ApiStandIn): the article, app-install and promo calls of com.api.ArticleApi,
// com.api.AppApi and com.repository.TgRepository, answered from stubs/data/settings.json.
package com.standin

object SettingRoutes {
    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        // an article by its code, or by its id when no code is given
        routes["article/detail"] = { call ->
            val code = call.params["code"].orEmpty()
            val id = call.params["id"].orEmpty()
            list("articles").find { if (code.isNotEmpty()) it["code"] == code else it["id"] == id }
                ?: throw ApiStandIn.Failure(404, "没有找到文章")
        }
        // both platforms' install links; the APK link names the channel that asked
        routes["app/install"] = { call ->
            val install = map(settings()["appInstall"])
            val android = map(install["android"])
            mapOf(
                "ios" to install["ios"],
                "android" to android + ("installUrl" to "${android["installUrl"]}?channel=${call.params["channelId"].orEmpty()}"),
            )
        }
        // a promo by its id; its video is served from the host the request came to
        routes["tg/info"] = { call ->
            val promo = map(settings()["promos"])[call.params["id"]] ?: throw ApiStandIn.Failure(404, "推广不存在")
            val tg = map(promo)
            val video = tg["videoUrl"] as String?
            if (video.isNullOrEmpty()) tg else tg + ("videoUrl" to "http://${call.headers["host"]}/$video")
        }
    }

    private fun settings() = map(ApiStandIn.data("settings"))

    @Suppress("UNCHECKED_CAST")
    private fun map(v: Any?) = v as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String) = settings()[key] as List<Map<String, Any?>>
}
