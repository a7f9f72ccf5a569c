/*
 * Wraps each image call: an IOException is reported with the request's scheme, host and port, then
 * rethrown so the caller still sees the failure.
 */
package com.image

import com.core.ResourceDomainManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Reports an image call that cannot reach its host through ResourceDomainManager.failureReporter.
 */
class ImageRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url()
        try {
            return chain.proceed(chain.request())
        } catch (e: IOException) {
            // HttpUrl.port gives the scheme's default port when the URL names none, such as 443
            // for https.
            ResourceDomainManager.failureReporter("${url.scheme()}://${url.host()}:${url.port()}", e.toString())
            throw e
        }
    }
}
