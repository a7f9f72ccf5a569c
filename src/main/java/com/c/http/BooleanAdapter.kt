package com.c.http

import com.moshi.JsonAdapter
import com.moshi.JsonReader
import com.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class BooleanAdapter : JsonAdapter<Boolean>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Boolean? {

        // token codes returned by peek()
        val result = when (reader.peek()) {

            8 -> reader.nextBoolean()

            6 -> {
                // Only "false", "0" and the empty string, in any case, give false; "no" or "0.0"
                // give true.
                val text = reader.nextString().lowercase(Locale.ROOT)
                text != "false" && text != "0" && text != ""
            }

            // Any nonzero number, even 0.5, reads as true.
            7 -> reader.nextDouble() != 0.0

            else -> {
                // Other tokens are consumed to keep the reader aligned, and read as false.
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
