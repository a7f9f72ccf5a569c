/*
 * Appends the configured common query parameters to every request URL, working out each value when
 * the request is made.
 */
package com.network

import com.app.core.AppContext
import com.app.core.DeviceIds
import com.app.core.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common query parameters named in keys (appId, deviceCreatedAt, deviceId, st, userId) to each call.
 */
class ParamsInterceptor(private val keys: Array<String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder()
        // setQueryParameter replaces existing values of that name: keys ["st","userId"] turn
        // ?page=2 into ?page=2&st=<millis>&userId=<id>.
        keys.forEach { key -> url.setQueryParameter(key, value(key)) }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }

    /**
     * st is the current time in milliseconds, so it differs on every call; a key not listed here
     * gets an empty value.
     */
    private fun value(key: String): String = when (key) {
        "appId" -> AppContext.application.packageName
        "deviceCreatedAt" -> DeviceIds.registerTimestamp()
        "deviceId" -> DeviceIds.getDeviceId2()
        "st" -> System.currentTimeMillis().toString()
        "userId" -> UserSession.me.id
        else -> ""
    }
}
