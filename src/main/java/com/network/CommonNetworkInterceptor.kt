/*
 * Debug-logs one line for each completed exchange.
 */
package com.network

import com.log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each exchange: scope, method, URL, status and time.
 */
class CommonNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        // The time covers everything after this interceptor in the chain; if proceed throws, no
        // line is logged.
        val response = chain.proceed(request)
        // The tag comes from ScopeInterceptor, and untagged requests show "-", giving a line such
        // as "[api] GET <url> 200 85ms".
        val scope = request.tag(String::class.java) ?: "-"
        Logger.debug("[$scope] ${request.method()} ${request.url()} ${response.code()} ${System.currentTimeMillis() - start}ms")
        return response
    }
}
