/*
 * Pairs a Me value with an adPlace string; unlike most neighbours here, it is not a VodListItem.
 */
package com.c.data

data class SectionUserInfo(
    val userInfo: Me,
    val adPlace: String
)
