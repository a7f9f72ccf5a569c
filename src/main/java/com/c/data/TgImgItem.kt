/*
 * An image entry whose imageStatic is fixed at construction from imagePath and imageGroup.
 */
package com.c.data

data class TgImgItem(
    val imagePath: String = "",
    val imageGroup: String = "",
    val desc: String = "",
) {
    // 图片静态路径
    val imageStatic: StaticImage = StaticImage("", "", imagePath, imageGroup)
}
