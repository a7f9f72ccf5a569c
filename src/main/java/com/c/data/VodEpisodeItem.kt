/*
 * Describes one episode with its site, stream address and list of play addresses; every field has
 * a default.
 */
package com.c.data

data class VodEpisodeItem(
    val id: String = "",
    val siteId: String = "",
    val title: String = "",
    val m3u8Url: String = "",
    val index: Int = 1,
    val open: Boolean = false,
    val isDown: Boolean = false,
    val isSelectDown: Boolean = false,
    val episodeVodId: String = "",
    val serverIndex: Int = 1,
    val siteName: String = "",
    val playUrls: List<PlayUrlItem> = emptyList()
) {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy leave it out.
     */
    var playingResId: Int = 0
        private set

}
