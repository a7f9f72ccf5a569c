/*
 * Checks BooleanAdapter, registered for both the primitive and the boxed Boolean. It reads JSON
 * booleans, numbers and strings as booleans and turns any other token into false without
 * disturbing the elements after it.
 */
package com.c.http

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test

class BooleanAdapterTest {

    private val moshi = Moshi.Builder()
        .add(Boolean::class.javaPrimitiveType!!, BooleanAdapter())
        .add(Boolean::class.javaObjectType, BooleanAdapter())
        .build()

    @Test
    fun readsBooleansNumbersStringsAndSkipsOtherTokens() {
        // Reading a List<Boolean> sends every element through the boxed Boolean registration.
        val adapter = moshi.adapter<List<Boolean>>(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType))
        // Strings are false only for "false" in any case, "0" and the empty string, so "no" and
        // "0.0" read as true; numbers are true unless they are zero.
        val json = """[true, false, "no", "0.0", "FALSE", "0", "", 0.5, 0, null, [1, true], {"a": true}, true]"""
        // Other tokens (null, arrays, objects) read as false and are consumed whole, so the last
        // element is still read in place.
        assertEquals(
            listOf(true, false, true, true, false, false, false, true, false, false, false, false, true),
            adapter.fromJson(json)
        )
        // The primitive registration matches case the same way: "False" reads as false.
        assertEquals(false, moshi.adapter(Boolean::class.javaPrimitiveType!!).fromJson("\"False\""))
    }
}
