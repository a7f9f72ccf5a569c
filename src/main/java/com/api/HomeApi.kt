/*
 * Retrofit endpoints for a home tab's content and the user's watch history, each answered as a
 * Flow of a wrapped result.
 */
package com.api

import com.c.data.HomePage
import com.c.data.VodCommon
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {
    /** The blocks (sections) of the home tab named [tab]. */
    @GET("home/blocks")
    fun tabBlocks(@Query("tab") tab: String): Flow<XuSimpleResult<HomePage>>

    /** The videos the user watched, the latest first. */
    @GET("user/history")
    fun history(): Flow<XuSimpleResult<List<VodCommon>>>
}
