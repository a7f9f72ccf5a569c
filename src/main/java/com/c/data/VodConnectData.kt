package com.c.data

/**
 * 播放器参数
 * @param vodId String 视频id
 * @param vodChannelId String 频道id
 * @param vodUrl String 视频url
 * @param siteId String 原站id
 * @param episodeId String 分集id
 * @param episodeIndex Int 当前正在播放集数
 * @param episodeTitle String 当前正在播放集数标题
 * @param lastPlayTime Int 默认播放时间
 * @param playProgress Int 播放进度
 */
data class VodConnectData(
    val vodId: String,
    val vodChannelId: String = "",
    val vodUrl: String = "",
    val siteId: String = "",
    val episodeId: String = "",
    val episodeIndex: Int = 1,
    val episodeTitle: String = "",
    val lastPlayTime: Int = 0,
    val playProgress: Int = 0,
)
