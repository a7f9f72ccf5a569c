/*
 * Retrofit endpoints for listing VIP goods with pay types and for creating a pay order by a
 * form-encoded POST of the goods id and pay type.
 */
package com.api

import com.c.data.Goods
import com.c.data.PayOrder
import com.c.data.XuSimpleResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface VipApi {
    /** The VIP goods and the pay types. */
    @GET("vip/goods")
    fun getGoods(): Flow<XuSimpleResult<Goods>>

    /** A new order for the goods [vipId], paid by [payTypeId]. */
    @FormUrlEncoded
    @POST("vip/order")
    fun createOrder(@Field("vipId") vipId: Int, @Field("payTypeId") payTypeId: String): Flow<XuSimpleResult<PayOrder>>
}
