/*
 * Parcelable VIP level, type and validity times, each defaulting to zero or empty.
 */
package com.c.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VipData(
    val level: Int = 0,
    val type: Int = 0,
    val typeName: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
) : Parcelable
