/*
 * Navigation tab whose icon URLs are resolved through StaticImage each time they are read.
 */
package com.c.data

data class Tab(
    val name: String,
    val text: String,
    val index: Int = -1,
    val type: String = "home",
    val isAdult: Int = 0,
    val channelId: Int = 0,
    val isSelected: Boolean = false,
    val iconNormalPath: String? = null,
    val iconNormalGroup: String? = null,
    val iconActivePath: String? = null,
    val iconActiveGroup: String? = null,
    val url: String? = null,
) {
    /**
     * Null when iconNormalPath is null; a null group is passed as an empty string.
     */
    val iconNormal: String?
        get() = iconNormalPath?.let { StaticImage("", "", it, iconNormalGroup.orEmpty()).imageUrl() }
    /**
     * Same rule for the active icon, using iconActivePath and iconActiveGroup.
     */
    val iconActive: String?
        get() = iconActivePath?.let { StaticImage("", "", it, iconActiveGroup.orEmpty()).imageUrl() }
}
