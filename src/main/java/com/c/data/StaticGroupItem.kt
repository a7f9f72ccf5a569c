/*
 * Parcelable entry within a StaticGroup; hy defaults to zero and groupId to an empty string.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StaticGroupItem(
    val domain: String,
    val index: Int,
    val weight: Int,
    val sf: Int,
    val test: String,
    val hy: Int = 0,
    val groupId: String = "",
) : Parcelable
