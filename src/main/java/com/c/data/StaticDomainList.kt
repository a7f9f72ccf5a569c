/*
 * Parcelable StaticGroupItem list, empty by default; @Parcelize generates the code that writes and
 * reads the list.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StaticDomainList(val list: List<StaticGroupItem> = emptyList()) : Parcelable
