package com.common

import com.c.data.TagItem
import com.c.data.TagTab

/** Values the app uses when the init data from the server has none. */
object Defaults {

    /** The release page's tag tabs; "9999" (all) is selected. */
    val defaultReleaseVodsQuery: List<TagItem> = listOf(
        TagItem(
            "release", "9999",
            listOf(TagTab("9999", "全部"), TagTab("1", "电影"), TagTab("2", "电视剧"), TagTab("3", "综艺"), TagTab("4", "动漫"))
        )
    )

    /** The ranking page's tag tabs; the first one is selected. */
    val defaultRankings: List<TagItem> = listOf(
        TagItem(
            "ranking", "1",
            listOf(TagTab("1", "电影"), TagTab("2", "电视剧"), TagTab("3", "综艺"), TagTab("4", "动漫"))
        )
    )
}
