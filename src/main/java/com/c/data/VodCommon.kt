/*
 * Carries the detail, ranking and watch-history fields of one video, and builds a static image
 * descriptor from its id and image fields.
 */
package com.c.data

/**
 * isSelected and lastPlayTitle are mutable constructor properties, so changing either changes the
 * results of equals and hashCode.
 */
data class VodCommon(
    val id: String,
    val title: String,
    val channelId: String = "",
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    override var url: String = "",
    val summary: String = "",
    val labels: List<VodLabelItem> = emptyList(),
    val area: List<VodLabelItem> = emptyList(),
    val language: List<VodLabelItem> = emptyList(),
    val directors: List<VodLabelItem> = emptyList(),
    val actors: List<VodLabelItem> = emptyList(),
    val year: VodLabelItem? = null,
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val playCount: Int = 0,
    val duration: Int = 0,
    var isSelected: Boolean = false,
    val hits: Int = 1000,
    val rankIndex: Int = 0,
    val rankText: String = "",
    val lastEpisodeTitle: String = "",
    val playProgress: Int = 0, // 播放进度
    val playProgressText: String = "",
    val lastPlayAt: Long = 0,// 最后一次播放时间
    val lastPlayAtText: String = "", // 最后一次播放时间文本
    var lastPlayTitle: String = "",
    val createdAt: Long = 0, // 项目创建时间
    val updatedAt: Long = 0, // 项目更新时间
) : LinkItem {
    /**
     * Computed once per instance, so copy with new image fields builds a new descriptor.
     */
    val imageStatic = StaticImage(id, image, imagePath, imageGroup)

    /**
     * Always returns an empty string, whatever the play fields hold.
     */
    fun getPlayText(): String = ""

    /**
     * Always returns 0, whatever rankIndex holds.
     */
    fun rankIndexRes(): Int = 0
}
