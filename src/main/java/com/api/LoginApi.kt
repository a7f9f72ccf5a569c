/*
 * Retrofit endpoints for the two login ways, QR link and code; both answer XuSimpleNullResult,
 * unlike the XuSimpleResult most other endpoints use.
 */
package com.api

import com.c.data.LoginCodeInfo
import com.c.data.LoginInfo
import com.c.data.XuSimpleNullResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

interface LoginApi {
    /** The QR login: the link to show as a QR code, or the user once the link was confirmed. */
    @GET("user/login/qrcode")
    fun loginByQrcode(): Flow<XuSimpleNullResult<LoginInfo>>

    /** The code login: a new code for an empty or unknown [code], the user once [code] was confirmed. */
    @GET("user/login/code")
    fun loginByCode(@Query("code") code: String): Flow<XuSimpleNullResult<LoginCodeInfo>>
}
