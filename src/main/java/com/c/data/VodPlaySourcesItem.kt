/*
 * Describes one play source of a video, with its episode list and flags, and derives display text,
 * a corner tag drawable and an accelerate flag from those fields.
 */
package com.c.data

import com.hhk.tv1.R

data class VodPlaySourcesItem(
    val siteId: String = "",
    val isSelf: Boolean = false,//是否己站
    val episodeVodId: String = "",//列表ID
    val name: String = "",//源名称
    val tips: String = "",//提示
    val selected: Boolean = false,
    val total: Int = 1,//剧集数量
    val list: List<VodEpisodeItem> = listOf(),//剧集列表
    val sort: Int = 1,
    val redirect: Boolean = false,//跳转
    val needLogin: Int = 0,//0否
    val canDownload: Int = 0,//1是
    val tag: String = "",//角标
    val isBan: Boolean = false,//是否禁播
    val disableSitesTip: String = "",//禁止播放源在主线提示
    val needAccelerate: Int = 0
) {
    /**
     * Computed once when the instance is built, so a total of 12 gives "12个视频".
     */
    val totalText = "%s个视频".format(total)
    /**
     * Only a tag containing 免费 picks the free drawable; an empty or any other tag gets the
     * recommend one.
     */
    val tagRes =
        if (tag.isNotEmpty() && tag.contains("免费"))
            R.drawable.vod_bg_tag_free
        else R.drawable.vod_bg_tag_recommend

    /**
     * Any nonzero value, including negative ones, counts as needing acceleration.
     */
    val isNeedAccelerate get() = needAccelerate != 0
}
