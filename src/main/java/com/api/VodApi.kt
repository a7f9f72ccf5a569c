/*
 * Retrofit endpoints for video lists, detail and favourites, each a cold Flow of a wrapped result
 * that fires when collected; release lists page by a "next" token, while ranking lists come whole.
 */
package com.api

import com.c.data.VodCommon
import com.c.data.VodDetail
import com.c.data.VodListPage
import com.c.data.VodState
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VodApi {
    /** One page of the release lines of tag [tagId]; [next] names the page ("" for the first). */
    @GET("vod/release")
    fun releaseVods(@Query("tagId") tagId: String, @Query("next") next: String): Flow<XuSimpleResult<VodListPage>>

    /** The ranking list of tag [tagId], best first. */
    @GET("vod/ranking")
    fun rankingVods(@Query("tagId") tagId: String): Flow<XuSimpleResult<List<VodCommon>>>

    /** The VOD [id]'s detail with its play sources, episodes and bitrates. */
    @GET("vod/detail")
    fun vodDetail(@Query("id") id: String): Flow<XuSimpleResult<VodDetail>>

    /** Sets the VOD [id]'s favourite to [favor]; answers the VOD's state. */
    @FormUrlEncoded
    @POST("vod/favor")
    fun setFavor(@Field("id") id: String, @Field("favor") favor: Boolean): Flow<XuSimpleResult<VodState>>
}
