/*
 * One page of subscription items with a count, both empty by default.
 */
package com.c.data

data class SubscribePage(
    val count: Int = 0,
    val data: List<SubscribeItem> = emptyList(),
)
