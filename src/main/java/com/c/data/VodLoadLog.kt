package com.c.data

/**
 * 视频加载埋点数据模型
 */
data class VodLoadLog(
    val vodId: String,                 // 页面唯一标识
    val isSuccess: Int,                // 是否成功
    val startAt: Long,                 // 加载开始时间戳
    val endAt: Long,                   // 成功/失败结束时间戳
    val duration: Long,                // 耗时
    val siteId: String = "",           // 站点ID
    val episodeId: String = "0",            // 当前集id
    val episodeIndex: Int = 0,         // 当前集编号
    val episodeTitle: String = "",     // 当前集标题
    val errorMsg: String = "",         // 错误信息
    val vodChannelId: String = ""      // 列表页频道id
)
