/*
 * Holds a user order and derives a creation time string and a success flag once, at construction.
 */
package com.c.data

import com.dates.defaultTimeZone
import com.dates.formatTo
import java.util.Date

data class UserOrder(
    val id: String,
    val title: String = "",
    val amount: Float,
    val amountText: String = "",
    val createdAt: Long,
    val successAt: Long,
    val status: Int,
    val statusName: String,
) {
    val dateTime: String
    val isSuccess: Boolean

    init {
        val zone = defaultTimeZone()
        // Date treats createdAt as epoch milliseconds and formats it in the default time zone.
        dateTime = Date(createdAt).formatTo("yyyy-MM-dd HH:mm:ss", zone)
        // Only a positive successAt counts as success, so 0 means not yet succeeded.
        isSuccess = successAt > 0
    }
}
