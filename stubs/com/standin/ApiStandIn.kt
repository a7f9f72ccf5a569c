// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers the calls of the com.api.* interfaces from the data it ships (stubs/data/*.json), computing
// each answer from the request. Each area registers its routes in its own <Area>Routes.kt file.
package com.standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiStandIn {
    /** One request: path without the leading slash, query and form/JSON body parameters, headers. */
    class Call(val path: String, val params: Map<String, String>, val headers: Map<String, String>, val body: String)

    /** A handler's answer sent as it is (a media file), not in the JSON envelope. */
    class Raw(val type: String, val bytes: ByteArray)

    /** Thrown by a handler to answer with another code than 200. */
    class Failure(val code: Int, message: String) : Exception(message)

    /** path (no leading slash) -> handler giving the reply's `data` */
    val routes = LinkedHashMap<String, (Call) -> Any?>()
    /** every call received, newest last */
    val calls = ArrayList<Call>()

    init {
        InitRoutes.register(routes)
        SearchRoutes.register(routes)
        MainRoutes.register(routes)
        SettingRoutes.register(routes)
        LoginRoutes.register(routes)
        RankRoutes.register(routes)
        PlayerRoutes.register(routes)
    }

    private val moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter(Any::class.java)
    private var server: HttpServer? = null

    /** Starts the server once on a free port of 127.0.0.1; returns its base URL. */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/") { ex -> answer(ex) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}"
    }

    /** The shipped data file stubs/data/NAME.json, parsed into maps and lists. */
    fun data(name: String): Any? = anyAdapter.fromJson(File(dataDir(), "$name.json").readText())

    private fun dataDir(): File = listOf(File("stubs/data"), File("../stubs/data")).first { it.isDirectory }

    private fun answer(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = LinkedHashMap<String, String>()
        parseForm(ex.requestURI.rawQuery, params)
        if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parseForm(body, params)
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val call = Call(ex.requestURI.path.trim('/'), params, headers, body)
        synchronized(calls) { calls.add(call) }
        val reply: Map<String, Any?> = try {
            val handler = routes[call.path] ?: throw Failure(404, "no route ${call.path}")
            val data = handler(call)
            if (data is Raw) return send(ex, data.type, data.bytes)
            mapOf("code" to 200, "message" to "", "data" to data)
        } catch (f: Failure) {
            mapOf("code" to f.code, "message" to (f.message ?: ""))
        }
        send(ex, "application/json; charset=utf-8", anyAdapter.toJson(reply).toByteArray())
    }

    private fun send(ex: HttpExchange, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(raw: String?, into: MutableMap<String, String>) {
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2)
            into[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
    }
}
