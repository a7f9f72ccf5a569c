/*
 * Reads and writes Booleans in the MMKV store "app", which the Long preferences also use.
 */
package com.common

import com.tencent.mmkv.MMKV

/** The Boolean kept under [key] in the app's preference store, or [default]. */
fun readBooleanPref(key: String, default: Boolean): Boolean = MMKV.mmkvWithID("app").decodeBool(key, default)

fun writeBooleanPref(key: String, value: Boolean) {
    MMKV.mmkvWithID("app").encode(key, value)
}
