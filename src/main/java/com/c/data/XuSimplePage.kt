/*
 * Wraps a page with code, message and optional action, and counts as success on code 200 alone.
 */
package com.c.data

data class XuSimplePage<T>(
    val code: Int = 200,
    val message: String = "",
    val action: TipAction?=null,
    val data: SimplePage<T>
) {
    val isSuccess = code == 200
}
