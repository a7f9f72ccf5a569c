/*
 * A Retrofit endpoint for the device user's profile, answered as a nullable-data result Flow.
 */
package com.api

import com.c.data.Me
import com.c.data.XuSimpleNullResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface UserService {
    /** The full profile of this device's user, registering the device on its first call. */
    @GET("user/me")
    fun fetchMe(): Flow<XuSimpleNullResult<Me>>
}
