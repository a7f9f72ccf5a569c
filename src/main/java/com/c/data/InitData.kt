package com.c.data

import com.common.Defaults
import com.hhk.tv1.R
import com.res.ResourceText

/**
 * Every default-constructed InitData resolves the two default tab labels through ResourceText, so
 * string resources must be loadable by then. "home" is the only default tab marked isSelected.
 */
data class InitData(
    val config: Map<String, Any> = mapOf(),
    val urls: DomainSets = DomainSets(),
    val vodTabs: List<Tab> = listOf(
        Tab("mine", ResourceText.string(R.string.common_tab_mine), 1, "mine", 0, 0),
        Tab("home", ResourceText.string(R.string.common_tab_home), 2, "home", 0, 0, isSelected = true),
    ),
    val groups: List<StaticGroup> = listOf(),
    val blackUrls: Set<String> = setOf(),
    val forever: List<Forever> = listOf(),
    val userCenterUrls: Map<String, Any> = mapOf(),
    val officialGroups: List<OfficialGroup> = listOf(),
    val channelListQuery: List<ChannelItem> = listOf(),
    val releaseVodsQuery: List<TagItem> = Defaults.defaultReleaseVodsQuery,
    val rankingVodsQuery: List<TagItem> = Defaults.defaultRankings,
    val aroundUrls: List<String> = listOf()
)
