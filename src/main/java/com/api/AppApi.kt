/*
 * A Retrofit endpoint giving the install links for this app's channel, platform, package and
 * version, as a Flow of a wrapped result.
 */
package com.api

import com.c.data.AppInstall
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface AppApi {
    /** Where to install the app on iOS and Android. */
    @GET("app/install")
    fun appInstall(
        @Query("channelId") channelId: String,
        @Query("platform") platform: String,
        @Query("packageName") packageName: String,
        @Query("versionCode") versionCode: String,
    ): Flow<XuSimpleResult<AppInstall>>
}
