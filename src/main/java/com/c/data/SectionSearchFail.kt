/*
 * Holds an optional header and a default message text as one list item.
 */
package com.c.data

data class SectionSearchFail(
    val header: Header? = null,
    val data: String = "请求失败，点击重试"
) : VodListItem
