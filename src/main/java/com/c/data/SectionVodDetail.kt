/*
 * Holds a nullable VodDetail; data and isFavor can be reassigned in place, while adPlace defaults
 * to empty.
 */
package com.c.data

data class SectionVodDetail(
    var data: VodDetail?,
    var isFavor: Boolean = false,
    val adPlace: String = "",
)
