/*
 * Payment method whose imageStatic is built once from the constructor fields. copy() rebuilds it
 * from the new values.
 */
package com.c.data

/** 充值方式。 */
data class PayType(
    val id: String,
    val name: String,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = ""
) {
    val imageStatic = StaticImage(
        id = id,
        image = image,
        imagePath = imagePath,
        imageGroup = imageGroup
    )
}
