package com.c.marketing.base

/** The marketing items of the app, as the API sends them. */
data class AppMarketingInfo(
    val data: List<ItemInfo> = emptyList(),
)
