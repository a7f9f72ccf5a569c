/*
 * Image reference whose URL and index are both looked up through ImageUrls with the same path and
 * group.
 */
package com.c.data

import com.image.ImageUrls

data class StaticImage(
    val id: String,
    val image: String,
    val imagePath: String,
    val imageGroup: String,
) {
    /**
     * Uses imagePath, falling back to image when imagePath is empty.
     */
    fun imageUrl(): String?= ImageUrls.resolve(imagePath.ifEmpty { image }, imageGroup)

    /**
     * A null index becomes an empty string.
     */
    fun imageIndex(): String = ImageUrls.index(imagePath.ifEmpty { image }, imageGroup).orEmpty()
}
