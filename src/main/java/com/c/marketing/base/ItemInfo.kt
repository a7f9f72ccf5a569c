/*
 * One marketing item, with accessors giving its route and its image as a StaticImage built from
 * the id and the image fields.
 */
package com.c.marketing.base

import com.c.data.StaticImage

/** One marketing item shown at an ad place: an image and the route it opens. */
data class ItemInfo(
    val id: String = "",
    val place: String = "",
    val url: String = "",
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
) {
    fun linkUrl(): String = url

    fun imageStatic(): StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
