/*
 * Pairs a url with an email address; neither has a default.
 */
package com.c.data

data class Forever(
    val  url: String,
    val email: String,
)
