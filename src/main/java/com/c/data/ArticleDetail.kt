/*
 * Article title, body and qrcode entries, all empty by default.
 */
package com.c.data

data class ArticleDetail(
    val title: String = "",
    val content: String = "",
    val qrcodeList: List<ArticleQrcode> = listOf()
)
