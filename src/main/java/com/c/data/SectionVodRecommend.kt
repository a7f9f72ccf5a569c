/*
 * Holds a header and a VodListItem list, both replaceable after construction and defaulting to
 * null and empty.
 */
package com.c.data

data class SectionVodRecommend(
    var header: Header? = null,
    var data: List<VodListItem> = emptyList()
)
