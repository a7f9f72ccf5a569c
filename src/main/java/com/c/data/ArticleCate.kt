/*
 * Article category entry; isSelected has no default, so every caller must set it.
 */
package com.c.data

data class ArticleCate(
    val id: String,
    val extId: String = "",
    val title: String = "",
    val isSelected: Boolean
)
