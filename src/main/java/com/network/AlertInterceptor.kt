/*
 * Interceptor that logs a network failure with its request URL and leaves the outcome unchanged.
 */
package com.network

import com.log.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Logs an alert line for each call that fails, then lets the failure go on to the caller.
 */
class AlertInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IOException) {
            Logger.log("alert ${chain.request().url()} $e")
            // Rethrows the same exception, so the caller still sees the failure.
            throw e
        }
    }
}
