/*
 * Icon and url fields for one review entry; getIconUrl always returns null.
 */
package com.c.data

data class VodMovieReviewItem(
    val icon: String = "",
    val iconPath: String = "",
    val iconGroup: String = "",
    val url: String = ""
) {
    fun getIconUrl() : String? {
        return null
    }
}
