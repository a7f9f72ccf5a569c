/*
 * A Retrofit endpoint for one article, selected by either its id or its code, answered as a Flow.
 */
package com.api

import com.c.data.ArticleDetail
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface ArticleApi {
    /** One article, by id or by its code ("feedback"). */
    @GET("article/detail")
    fun article(@Query("id") id: String, @Query("code") code: String): Flow<XuSimpleResult<ArticleDetail>>
}
