/*
 * Official community entry that falls back to a default join label and builds an optional image
 * path.
 */
package com.c.data

/** 官方社群信息。 */
data class OfficialGroup(
    val title: String,
    val desc: String = "",
    val imageGroup: String? = null,
    val imagePath: String? = null,
    val url: String = ""
) {
    val descText: String = if (desc.isEmpty()) "加入" else desc
    /**
     * Plain concatenation with no separator, so "g/" + "a.png" gives "g/a.png". The result is null
     * if either part is null.
     */
    fun getImage(): String? =
        if (imageGroup != null && imagePath != null) "$imageGroup$imagePath" else null
}
