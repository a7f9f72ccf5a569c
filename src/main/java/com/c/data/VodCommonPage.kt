/*
 * Groups one page of VodCommon items with a next-page string and a total count.
 */
package com.c.data

data class VodCommonPage(
    val items: List<VodCommon>,
    val next: String = "",
    val total: Int = 0
)
