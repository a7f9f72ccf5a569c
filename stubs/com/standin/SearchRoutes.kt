// Stand-in for the app's API server (see ApiStandIn): the search screen's calls of com.api.ApiService,
// answered from stubs/data/search.json — a video catalogue searched by the typed initials (or a part of
// the title) and paged by the requested page size, the hot keys, and the blocks of each page.
package com.standin

object SearchRoutes {
    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        routes["search"] = { call -> search(call.params["keyword"].orEmpty(), call.params["pageSize"]?.toIntOrNull() ?: 20, call.params["next"].orEmpty()) }
        routes["search/hotkeys"] = { mapOf("keywords" to data()["hotKeys"], "showRefresh" to true) }
        routes["page/blocks"] = { call ->
            val pages = data()["pages"] as Map<*, *>
            val blocks = pages[call.params["pageId"]] ?: throw ApiStandIn.Failure(404, "no page ${call.params["pageId"]}")
            mapOf("blocks" to blocks)
        }
    }

    /** The page of the catalogue entries matching [keyword] that starts at offset [next] ("" = 0). */
    private fun search(keyword: String, pageSize: Int, next: String): Map<String, Any> {
        val matches = (data()["catalogue"] as List<*>).map { it as Map<*, *> }.filter {
            keyword.isNotEmpty() && ((it["initials"] as String).startsWith(keyword, ignoreCase = true) || (it["title"] as String).contains(keyword))
        }
        val from = next.toIntOrNull() ?: 0
        val to = minOf(from + pageSize, matches.size)
        return mapOf(
            "items" to matches.subList(minOf(from, to), to).map { it - "initials" },
            "next" to if (to < matches.size) to.toString() else "",
            "total" to matches.size,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun data() = ApiStandIn.data("search") as Map<String, Any?>
}
