/*
 * Moshi adapter that reads any JSON token as a Boolean, coercing strings and numbers, and writes
 * Booleans back as plain JSON values.
 */
package com.c.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class BooleanAdapter : JsonAdapter<Boolean>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Boolean? {

        // token codes returned by peek()
        val result = when (reader.peek()) {

            JsonReader.Token.BOOLEAN -> reader.nextBoolean()

            JsonReader.Token.STRING -> {
                val text = reader.nextString().lowercase(Locale.ROOT)
                // Compared lowercased, so "FALSE" and "0" give false while "no" or "yes" give
                // true.
                text != "false" && text != "0" && text != ""
            }

            JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0

            else -> {
                // Null, arrays and objects are consumed whole and read as false, so fromJson never
                // returns null.
                reader.skipValue()
                false
            }
        }

        return result
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }
}
