/*
 * Pairs a download url with the text shown for it.
 */
package com.c.data

data class AppDownload(val url: String, val text: String)
