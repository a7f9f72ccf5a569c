/*
 * Serializable error payload; absent fields default to code 500 and "http fail".
 */
package com.c.data

import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(val code:Int = 500,val message:String = "http fail")
