/*
 * Retrofit call adapter that turns a Flow<T> return type into a cold flow, which runs the HTTP
 * call when it is collected.
 */
package com.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.HttpException
import retrofit2.awaitResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets the API interfaces return Flow<T>: each collection makes the call once and emits its body.
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null makes Retrofit try the next factory for a type that is not Flow.
        if (getRawType(returnType) != Flow::class.java) return null
        // The return type must be parameterized, such as Flow<User>, which gives User as the body
        // type.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Flow<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Flow<Any> = flow {
                // Cloned because a Retrofit Call can run only once, so each collection makes a
                // fresh call.
                val response = call.clone().awaitResponse()
                // A non-2xx answer ends the flow with HttpException; a null body, such as a 204,
                // ends it with an IllegalStateException naming the URL.
                if (!response.isSuccessful) throw HttpException(response)
                emit(checkNotNull(response.body()) { "empty body: ${call.request().url()}" })
            }
        }
    }
}
