/*
 * Retrofit endpoints for current announcements and for marketing items; the marketing answer comes
 * unwrapped, ready for AdRepository.save.
 */
package com.api

import com.c.data.Announcement
import com.c.data.XuSimpleResult
import com.c.marketing.base.AppMarketingInfo
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface MarketingService {
    /** The announcements running now. */
    @GET("marketing/announcements")
    fun announcements(): Flow<XuSimpleResult<List<Announcement>>>

    /** The marketing items of every ad place. */
    @GET("marketing/info")
    fun marketingInfo(): Flow<AppMarketingInfo>
}
