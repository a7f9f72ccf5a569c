/*
 * Shared OkHttp builder settings, applied to a builder before build().
 */
package com.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Settings the app's clients share.
 */
object ClientDefaults {
    /** Timeouts. */
    @JvmStatic
    fun apply(builder: OkHttpClient.Builder) {
        // Allows 15 s to connect and 30 s between reads or writes.
        builder.connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
    }

    /** Redirects and retries. */
    @JvmStatic
    fun applyBase(builder: OkHttpClient.Builder) {
        // Follows redirects and retries a request after certain connection failures.
        builder.followRedirects(true).retryOnConnectionFailure(true)
    }
}
