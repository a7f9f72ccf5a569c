/*
 * Holds a parcelable search-history entry and turns its image fields into a StaticImage.
 */
package com.c.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemSearchHistory(
    val id: String,
    val title: String,
    val url: String,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = ""
) : Parcelable {
    /**
     * Builds a fresh StaticImage from the current fields on every call.
     */
    fun imageStatic(): StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
