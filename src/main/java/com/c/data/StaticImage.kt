package com.c.data

/**
 * Tab builds these with empty id and image, setting only path and group.
 */
data class StaticImage(
    val id: String,
    val image: String,
    val imagePath: String,
    val imageGroup: String,
) {
    fun imageUrl(): String?= null

    fun imageIndex(): String = ""
}
