/*
 * Points each API request at the current domain and reports a failure against that same domain.
 */
package com.network

import com.core.DomainManager
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends each API call to the current API domain, and reports a call that fails there through
 * DomainManager.apiFailureReporter.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once, so the failure report names the domain this call used even if currentDomain
        // changes in the meantime.
        val domain = DomainManager.currentDomain
        val base = HttpUrl.get(domain)
        val request = chain.request()
        // Only scheme, host and port are replaced: a call to /v1/list?page=2 keeps that path and
        // query on the domain's origin.
        val url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
        try {
            return chain.proceed(request.newBuilder().url(url).build())
        } catch (e: IOException) {
            // A failure without a message reports the exception's string form.
            DomainManager.apiFailureReporter(domain, e.message ?: e.toString())
            throw e
        }
    }
}
