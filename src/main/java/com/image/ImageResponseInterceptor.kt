/*
 * Inspects each image answer after the call returns; a status outside 200 to 299 is reported with
 * the request's scheme, host and port and a reason such as "HTTP 404".
 */
package com.image

import com.core.ResourceDomainManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports an image answer with an HTTP error status through ResourceDomainManager.failureReporter.
 */
class ImageResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val url = chain.request().url()
            ResourceDomainManager.failureReporter("${url.scheme()}://${url.host()}:${url.port()}", "HTTP ${response.code()}")
        }
        // The response is returned unchanged either way, so callers still handle the error status
        // themselves.
        return response
    }
}
