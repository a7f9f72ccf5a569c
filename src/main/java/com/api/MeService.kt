/*
 * A Retrofit endpoint that returns the signed-in user's refreshed profile as a Flow.
 */
package com.api

import com.c.data.Me
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface MeService {
    /** The registered user's current profile. */
    @GET("user/me/refresh")
    fun refreshMe(): Flow<XuSimpleResult<Me>>
}
