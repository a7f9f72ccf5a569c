/*
 * One qrcode url with an optional description that defaults to empty.
 */
package com.c.data

data class ArticleQrcode(
    val url: String,
    val desc: String = ""
)
