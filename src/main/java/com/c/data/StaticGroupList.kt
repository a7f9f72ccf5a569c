/*
 * Parcelable wrapper holding a list of StaticGroup, empty by default.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StaticGroupList(
    val list: List<StaticGroup> = emptyList()
) : Parcelable
