/*
 * Parcelable announcement; only lastDisplayAt and displayTotal can change after it is built.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Announcement(
    val id: Int,
    val imagePath: String = "",
    val imageGroup: String = "",
    val linkUrl: String = "",
    val title: String = "",
    val subTitle: String = "",
    val content: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val intervalHour: Long = 0L,
    val displayCount: Long = 1L,//显示次数
    var lastDisplayAt: Long = 0L,//最后次显示时间
    var displayTotal: Int = 0,//已显示次数
) : Parcelable {
    /**
     * Builds a new StaticImage on every call, passing the id as text and an empty second argument.
     */
    fun imageStatic() = StaticImage(
        id.toString(), "", imagePath, imageGroup
    )

    /**
     * Recomputed on each read through a fresh imageStatic() call.
     */
    val imgUrl
        get() = imageStatic().imageUrl()
}
