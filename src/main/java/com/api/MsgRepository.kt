/*
 * A Retrofit endpoint that returns the user's message counts as a Flow of a wrapped result.
 */
package com.api

import com.c.data.MsgCount
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface MsgRepository {
    /** The user's unread and total message counts. */
    @GET("msg/count")
    fun fetchMsgCount(): Flow<XuSimpleResult<MsgCount>>
}
