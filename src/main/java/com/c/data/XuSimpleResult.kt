package com.c.data

/**
 * The data null check can only fail when T is a nullable type.
 */
data class XuSimpleResult<T>(
    val code: Int = 200,
    val message: String = "",
    var data: T,
    val action: TipAction?=null
) {
    // Evaluated once at construction; later setData calls do not change it
    val isSuccess = code == 200 && data != null
}
