/*
 * Retrofit endpoints for page blocks, hot search keys, keyword search and update checks; the first
 * three answer cold Flows of wrapped results, which make the request when collected. Paged calls
 * take a "next" token naming the page to fetch.
 */
package com.api

import com.c.data.PageSectionBlocks
import com.c.data.SearchHotKey
import com.c.data.VodCommonPage
import com.c.data.XuSimpleResult
import com.c.update.UpdateInfo
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    /** The blocks of page [pageId] (the search page is "10007"). */
    @GET("page/blocks")
    fun getSearchBlocks(@Query("pageId") pageId: String, @Query("channelId") channelId: String, @Query("next") next: String): Flow<XuSimpleResult<PageSectionBlocks>>

    /** The hot search keys. */
    @GET("search/hotkeys")
    fun getHotKeys(): Flow<XuSimpleResult<SearchHotKey>>

    /** One page of the videos matching [keyword] (initials of the title, or a part of it), from [next]. */
    @GET("search")
    fun search(@Query("keyword") keyword: String, @Query("pageSize") pageSize: Int, @Query("next") next: String): Flow<XuSimpleResult<VodCommonPage>>

    /** The newest version of the app [pkg] for a device running [versionCode] from [channel]. */
    @GET("app/update")
    suspend fun checkUpdate(
        @Query("pkg") pkg: String,
        @Query("versionCode") versionCode: String,
        @Query("channel") channel: String,
    ): XuSimpleResult<UpdateInfo>
}
