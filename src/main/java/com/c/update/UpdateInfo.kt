/*
 * Parses the update check's JSON text into UpdateInfo. Invalid JSON makes JSONObject throw
 * JSONException.
 */
package com.c.update

import org.json.JSONObject

/** The update check's answer: a newer version to install (empty [url] when none) and a message. */
data class UpdateInfo(
    val versionCode: Long = 0,
    val versionName: String = "",
    val url: String = "",
    val message: String? = null,
) {
    companion object {
        /** Reads the fields present in [json]; missing ones keep their defaults. */
        @JvmStatic
        fun fromJson(json: String): UpdateInfo {
            val o = JSONObject(json)
            // optLong and optString give 0 and empty text for absent keys, which match the
            // defaults. message is read only when the key is present, so otherwise it stays null.
            return UpdateInfo(o.optLong("versionCode"), o.optString("versionName"), o.optString("url"),
                if (o.has("message")) o.getString("message") else null)
        }
    }
}
