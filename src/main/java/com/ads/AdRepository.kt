/*
 * Keeps one marketing item per ad place from the last fetch, replaced wholesale by each save.
 */
package com.ads

import com.c.marketing.base.AppMarketingInfo
import com.c.marketing.base.ItemInfo

/**
 * The marketing items last fetched, by ad place.
 */
object AdRepository {
    private val byPlace = LinkedHashMap<String, ItemInfo>()

    val items: Collection<ItemInfo>
        get() = byPlace.values

    @JvmStatic
    fun save(info: AppMarketingInfo) {
        byPlace.clear()
        // An item with a place already seen replaces the earlier one.
        info.data.forEach { byPlace[it.place] = it }
    }

    @JvmStatic
    fun getItemInfo(place: String): ItemInfo? = byPlace[place]
}
