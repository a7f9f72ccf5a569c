/*
 * Holds a login code plus optional user data, null unless supplied.
 */
package com.c.data

data class LoginCodeInfo(
    val loginCode: String,
    val userData: Me? = null
)
