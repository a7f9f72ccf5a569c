/*
 * Pairs a StaticGroupItem with an integer duration.
 */
package com.c.data

data class XuPingStaticResult(
    val data: StaticGroupItem,
    val duration: Int
)
