/*
 * Converts a non-2xx API response into an ApiException, taking the code and message from the JSON
 * error body when it parses and from the HTTP status line otherwise.
 */
package com.network

import com.c.data.ErrorBody
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** An API answer with an HTTP error status, with the code and message of its body. */
class ApiException(val code: Int, message: String) : IOException(message)

/**
 * Turns an API answer with an HTTP error status into an ApiException.
 */
class ApiResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // isSuccessful covers codes 200 to 299; those responses pass through untouched.
        if (response.isSuccessful) return response
        // use closes the body after reading it; a missing body gives "".
        val text = response.body()?.use { it.string() }.orEmpty()
        // Empty or unparsable text falls back to the status line, so a 404 with an HTML body
        // becomes ApiException(404, reason phrase).
        val body = runCatching { json.decodeFromString(ErrorBody.serializer(), text) }
            .getOrElse { ErrorBody(response.code(), response.message()) }
        throw ApiException(body.code, body.message)
    }

    private companion object {
        /**
         * ignoreUnknownKeys lets an error body carry extra fields without failing the decode.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
