/*
 * Groups cache, logic and sign string lists, each empty by default, for serialization and
 * parceling.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DomainLists(
    val cache: List<String> = listOf(),
    val logic: List<String> = listOf(),
    val sign: List<String> = listOf(),
) : Parcelable
