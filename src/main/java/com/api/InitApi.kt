/*
 * A Retrofit endpoint for the data the app needs at start-up, answered as a Flow.
 */
package com.api

import com.c.data.InitData
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface InitApi {
    /** The start-up data: config, tabs, domain groups, URLs. */
    @GET("app/init")
    fun fetchInit(): Flow<XuSimpleResult<InitData>>
}
