/*
 * Holds a replaceable VodEpisodeItem list, empty by default, with a fixed title.
 */
package com.c.data

data class SectionVodEpisode(
    var data: List<VodEpisodeItem> = emptyList(),
    val title: String = ""
)
