/*
 * Holds a tab's id and display name, plus a selection flag that can be changed.
 */
package com.c.data

data class TagTab(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
)
