/*
 * Keeps the session token in step across calls through the "token" header.
 */
package com.network

import com.app.core.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session token with each call, and keeps the one a response hands out.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserSession.token
        // No header is sent while the stored token is empty.
        val request = if (token.isEmpty()) chain.request() else chain.request().newBuilder().header(HEADER, token).build()
        val response = chain.proceed(request)
        // Only a non-empty header replaces the stored token; a missing or empty one keeps it, so
        // the next call sends the same token.
        response.header(HEADER)?.takeIf { it.isNotEmpty() }?.let { UserSession.token = it }
        return response
    }

    private companion object {
        const val HEADER = "token"
    }
}
