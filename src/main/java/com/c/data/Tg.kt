/*
 * Describes an item with a title, a description, optional links, images and a video. logoStatic is
 * computed from logoPath and logoGroup once, at construction.
 */
package com.c.data

data class Tg(
    val title: String,
    val desc: String,
    val webLink: String = "",
    val qrcodeLink: String = "",
    val qrcodeTip: String = "",
    // logo图片
    val logoPath: String = "",
    val logoGroup: String = "",
    val imageList: List<TgImgItem> = emptyList(),
    val videoUrl: String = "",
) {
    // logo图片静态路径
    val logoStatic: StaticImage = StaticImage("", "", logoPath, logoGroup)
}
