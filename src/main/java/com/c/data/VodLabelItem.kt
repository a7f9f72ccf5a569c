/*
 * A named label with its link; getLinkUrl returns the url text unchanged.
 */
package com.c.data

data class VodLabelItem(
    val id: String,
    val name: String,
    val url: String,
    val isActive: Boolean = false,
) {



    fun getLinkUrl(): String {
        return "$url"
    }
}
