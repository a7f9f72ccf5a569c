/*
 * Retrofit interface for the promo endpoint; the wrapped reply arrives as a Flow.
 */
package com.repository

import com.c.data.Tg
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface TgRepository {
    /** One promo by its id. */
    @GET("tg/info")
    fun getTg(@Query("id") id: String): Flow<XuSimpleResult<Tg>>
}
