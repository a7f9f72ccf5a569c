/*
 * Set-based counterpart of DomainLists, so duplicate entries within each of the three groups
 * collapse.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DomainSets(
    val cache: Set<String> = setOf(),
    val logic: Set<String> = setOf(),
    val sign: Set<String> = setOf(),
) : Parcelable
