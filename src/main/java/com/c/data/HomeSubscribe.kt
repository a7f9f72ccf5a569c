/*
 * Holds one subscription entry whose fields, apart from title, default to empty text or zero.
 */
package com.c.data

data class HomeSubscribe(
    val id: String = "0",
    val channelId: Int = 0,
    val title: String,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val url: String = "",
    val subscribeCountText: String = ""
) {
    /**
     * Built once, when the object is constructed, from id and the three image fields.
     */
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)
}
