/*
 * Holds the resource OkHttpClient; reading it before assignment throws.
 */
package com.core

import okhttp3.OkHttpClient

/**
 * The client for resource downloads.
 */
object ResourceHttp {
    lateinit var client: OkHttpClient
}
