// Stand-in for the app's API server (see ApiStandIn): the ranking and release calls of com.api.VodApi, answered
// from stubs/data/rank.json. A ranking is the tag's videos by hits, best first; the release lines of a tag
// ("9999" = every tag) come in pages of PAGE_SIZE lines, each page naming the next one, the last page none.
package com.standin

object RankRoutes {
    private const val PAGE_SIZE = 2
    private const val ALL_TAGS = "9999"

    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        routes["vod/ranking"] = { call -> ranking(call.params["tagId"].orEmpty()) }
        routes["vod/release"] = { call -> release(call.params["tagId"].orEmpty(), call.params["next"].orEmpty()) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun section(name: String) = (ApiStandIn.data("rank") as Map<String, Any?>)[name] as List<Map<String, Any?>>

    private fun tagsOf(entry: Map<String, Any?>) = entry["tags"] as List<*>

    private fun ranking(tagId: String): List<Map<String, Any?>> {
        val vods = section("ranking").filter { tagId in tagsOf(it) }
        if (vods.isEmpty()) throw ApiStandIn.Failure(404, "no ranking for tag $tagId")
        return vods.sortedByDescending { (it["hits"] as Number).toInt() }.mapIndexed { i, vod ->
            mapOf(
                "id" to vod["id"], "title" to vod["title"], "hits" to (vod["hits"] as Number).toInt(), "url" to "vod/detail?id=${vod["id"]}",
                "rankIndex" to i + 1, "rankText" to "TOP${i + 1}",
            )
        }
    }

    private fun release(tagId: String, next: String): Map<String, Any?> {
        val lines = section("release").filter { tagId == ALL_TAGS || tagId in tagsOf(it) }
        if (lines.isEmpty()) throw ApiStandIn.Failure(404, "no release lines for tag $tagId")
        val start = next.ifEmpty { "0" }.toInt()
        val end = minOf(start + PAGE_SIZE, lines.size)
        val items = lines.subList(start, end).map { line ->
            if (line["ad"] != null) {
                mapOf("_vod" to "line_ad1", "data" to line["ad"])
            } else {
                mapOf(
                    "_vod" to "line",
                    "header" to mapOf("title" to line["title"]),
                    "data" to (line["vods"] as List<*>).map { vod ->
                        vod as Map<*, *>
                        mapOf("_vod" to "vod1", "id" to vod["id"], "title" to vod["title"], "url" to "vod/detail?id=${vod["id"]}")
                    },
                )
            }
        }
        return mapOf("items" to items, "next" to if (end < lines.size) end.toString() else "")
    }
}
