/*
 * Long reader and writer for the MMKV store "app", shaped to serve as PrefDelegate's get and set,
 * as in PrefDelegate(PrefGetter, PrefSetter, 0L).
 */
package com.common

import com.tencent.mmkv.MMKV

/** Reads a Long of the app's preference store. */
object PrefGetter : (String, Long) -> Long {
    override fun invoke(key: String, default: Long): Long = MMKV.mmkvWithID("app").decodeLong(key, default)
}

/** Writes a Long to the app's preference store. */
object PrefSetter : (String, Long) -> Unit {
    override fun invoke(key: String, value: Long) {
        MMKV.mmkvWithID("app").encode(key, value)
    }
}
