/*
 * A contract for sections whose marketing item is looked up by place.
 */
package com.c.data

/** A section that shows a marketing item; the place id is its ad-place key. */
interface MkSectionItem {
    fun getPlaceId(): String
}
