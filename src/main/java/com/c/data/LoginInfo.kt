/*
 * Holds the QR code image URL plus optional user data, null by default.
 */
package com.c.data

data class LoginInfo(
    val qrcodeUrl: String, //二维码图片
    val userData: Me? = null
)
