/*
 * Serializable user id and token, each empty when absent from the input.
 */
package com.c.data

import kotlinx.serialization.Serializable

@Serializable
data class UserConfig(
    val id: String = "",
    val token: String = "",
)
