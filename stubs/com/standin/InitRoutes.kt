// Stand-in for the app's API server (see ApiStandIn): the start-up call of com.api.InitApi, answered from
// stubs/data/init.json, with each "{host}" in it (domain groups, API URLs, addresses) the host the request came to.
package com.standin

object InitRoutes {
    fun register(routes: MutableMap<String, (ApiStandIn.Call) -> Any?>) {
        routes["app/init"] = { call ->
            val host = "http://" + (call.headers["host"] ?: "127.0.0.1")
            ApiStandIn.data("init").withHost(host)
        }
    }

    /** The data with each "{host}" string replaced by host. */
    private fun Any?.withHost(host: String): Any? = when (this) {
        is String -> replace("{host}", host)
        is Map<*, *> -> mapValues { it.value.withHost(host) }
        is List<*> -> map { it.withHost(host) }
        else -> this
    }
}
