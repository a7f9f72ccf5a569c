/*
 * Subscription list entry whose image fields are bundled into a StaticImage.
 */
package com.c.data

data class SubscribeItem(
    val id: String = "0",
    val title: String,
    val image: String= "",
    val imagePath: String= "",
    val imageGroup: String= "",
    val url: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
) {
    /**
     * Built from the constructor values, so copy() produces a new matching StaticImage.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)
}
