/*
 * Wraps a code, message, optional payload and optional action, and counts as success only for code
 * 200 with non-null data.
 */
package com.c.data

data class XuSimpleNullResult<T>(
    val code: Int = 200,
    val message: String = "",
    val data: T? = null,
    val action: TipAction? = null
) {
    val isSuccess = code == 200 && data != null
}
