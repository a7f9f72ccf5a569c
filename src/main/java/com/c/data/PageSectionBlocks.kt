package com.c.data

/** 页面分区块列表。 */
data class PageSectionBlocks(
    val blocks: List<VodListItem> = emptyList()
)
