/*
 * Tags each request with a client scope string.
 */
package com.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags each call with the scope of its client ("api"); the network log shows it.
 */
class ScopeInterceptor(private val scope: String) : Interceptor {
    /**
     * The tag is keyed by String.class, which is where CommonNetworkInterceptor reads it; only
     * interceptors after this one see it.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().tag(String::class.java, scope).build())
}
