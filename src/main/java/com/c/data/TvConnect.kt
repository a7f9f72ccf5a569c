/*
 * Pairs a TV connect code and QR code URL with optional VOD data.
 */
package com.c.data

data class TvConnect(
    val connectCode: String,
    val qrcodeUrl: String,
    val vodData: VodConnectData? = null,
)
