/*
 * Interceptor that sets the Accept header on every API request.
 */
package com.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the API for JSON.
 */
class ApiNetworkInterceptor : Interceptor {
    /**
     * header() replaces any Accept value the request already had.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
