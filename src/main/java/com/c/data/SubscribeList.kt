/*
 * Holds the hd and trailer subscription pages, each an empty page by default.
 */
package com.c.data

data class SubscribeList(
    val hd: SubscribePage = SubscribePage(),
    val trailer: SubscribePage = SubscribePage(),
)
