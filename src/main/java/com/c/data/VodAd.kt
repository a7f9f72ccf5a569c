/*
 * Describes one video ad by its duration, close option and item list.
 */
package com.c.data

import com.c.marketing.base.ItemInfo

data class VodAd (
    val id: String,
    val duration: Int = 0,
    val canClose: Boolean = false,
    val items: List<ItemInfo> = emptyList()
) {
    /**
     * Throws NoSuchElementException when items is empty.
     */
    fun adItem(): ItemInfo = items.first()
    fun durationType(): Boolean = false
}
