// Stand-in for the app's API server (see ApiStandIn): the VOD detail call of com.api.VodApi, answered from
// stubs/data/player.json, whose play sources name their episode count and bitrates (a video of the search
// catalogue that player.json does not name gets its "other" detail); and a playable stream (a short silent
// WAV) at every episode and bitrate address it gives; and the favourite call, whose states it keeps in memory
// and gives back in the detail.
package com.standin

object PlayerRoutes {
    /** The favourite state of each vod id it was told, in memory. */
    val favors: MutableMap<String, Boolean> = java.util.concurrent.ConcurrentHashMap()

    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        routes["vod/detail"] = { call ->
            val vod = find(call.params["id"]) ?: throw ApiStandIn.Failure(404, "no vod ${call.params["id"]}")
            detail(vod, "http://" + (call.headers["host"] ?: "127.0.0.1")) + ("isFavor" to (favors[vod["id"]] ?: false))
        }
        routes["vod/favor"] = { call ->
            val id = call.params["id"]
            find(id) ?: throw ApiStandIn.Failure(404, "no vod $id")
            favors[id!!] = call.params["favor"].toBoolean()
            mapOf("isFavor" to favors[id])
        }
        routes["media/stream"] = { ApiStandIn.Raw("audio/wav", silentWav()) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun find(id: String?): Map<String, Any?>? {
        val data = ApiStandIn.data("player") as Map<String, Any?>
        return (data["vods"] as List<Map<String, Any?>>).firstOrNull { it["id"] == id }
            ?: ((ApiStandIn.data("search") as Map<String, Any?>)["catalogue"] as List<Map<String, Any?>>).firstOrNull { it["id"] == id }
                ?.let { it + (data["other"] as Map<String, Any?>) }
    }

    /** The vod with its sources spelled out: each source's episodes, each episode's bitrates and stream urls. */
    @Suppress("UNCHECKED_CAST")
    private fun detail(vod: Map<String, Any?>, host: String): Map<String, Any?> {
        val id = vod["id"]
        val sources = (vod["sources"] as List<Map<String, Any?>>).mapIndexed { s, source ->
            val rates = source["rates"] as List<String>
            val count = (source["episodes"] as Number).toInt()
            val stream = { ep: Int, rate: String -> "$host/media/stream?vod=$id&source=$s&ep=$ep&rate=$rate" }
            mapOf(
                "siteId" to "site$s", "name" to source["name"], "selected" to (s == 0), "total" to count,
                "list" to (1..count).map { ep ->
                    mapOf(
                        "id" to "$id-$s-$ep", "siteId" to "site$s", "title" to "第${ep}集", "index" to ep, "m3u8Url" to stream(ep, rates[0]),
                        "playUrls" to rates.map { mapOf("name" to it, "url" to stream(ep, it)) }
                    )
                }
            )
        }
        return vod - "sources" + ("playSources" to sources)
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private fun silentWav(): ByteArray {
        val samples = 8000
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(samples).putInt(samples).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        return header.array() + ByteArray(samples) { 0x80.toByte() }
    }
}
