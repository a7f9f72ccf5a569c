package com.c.data

/**
 * 视频播放埋点数据模型
 */
data class VodLog(
    val vodId: String,                 // 页面唯一标识
    val startAt: Long,                 // 播放开始时间戳
    val endAt: Long,                   // 播放结束时间戳
    val duration: Int,            // 播放时间
    val fastForwardCount: Int,         // 快进次数
    val lastPlayTime: Int,        //最后播放时间
    val playProgress: Int = 0,         // 播放程度
    val siteId: String = "",           // 站点ID
    val episodeId: String = "0",       // 当前集id
    val episodeIndex: Int = 0,         // 当前集编号
    val episodeTitle: String = "",     // 当前集标题
    val vodChannelId: String = "",     // 列表页频道id
    val playDuration: Int = 60           // 播放时长
)
