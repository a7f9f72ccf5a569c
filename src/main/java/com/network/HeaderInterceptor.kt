/*
 * Adds headers from a list of providers to every request. Each provider builds its map anew on
 * every call, so values such as the user id follow the current session, and the providers are
 * applied in the order given.
 */
package com.network

import android.app.Application
import com.app.core.AppContext
import com.app.core.DeviceIds
import com.app.core.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/** Headers one part of the app adds to each API call. */
interface HeaderProvider {
    fun headers(): Map<String, String>
}

/** The app's own values. */
object CommonHeaderProvider : HeaderProvider {
    override fun headers(): Map<String, String> {
        val app = AppContext.application
        // Package info is looked up on each call; a null versionName is sent as "".
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
        return mapOf("channel" to AppContext.channelId, "version" to version)
    }
}

/** The signed-in user's values. */
object UserHeaderProvider : HeaderProvider {
    /**
     * Reads the current user's id each time.
     */
    override fun headers(): Map<String, String> = mapOf("userId" to UserSession.me.id)
}

/** The device's values. */
class DeviceHeaderProvider(@Suppress("UNUSED_PARAMETER") app: Application) : HeaderProvider {
    /**
     * encodedInfo.value must be a String, or the cast throws.
     */
    override fun headers(): Map<String, String> =
        mapOf("deviceId" to DeviceIds.getDeviceId2(), "device" to DeviceIds.encodedInfo.value as String)
}

/**
 * Adds the providers' headers to each call.
 */
class HeaderInterceptor(private vararg val providers: HeaderProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces an existing value, so a later provider wins over an earlier one for
        // the same name.
        providers.forEach { provider -> provider.headers().forEach { (name, value) -> builder.header(name, value) } }
        return chain.proceed(builder.build())
    }
}
