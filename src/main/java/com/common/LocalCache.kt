/*
 * Persists the init data as Moshi JSON in the MMKV store "cache". getInitData returns a default
 * InitData when nothing is kept or the JSON decodes to null, and getForever reads through
 * getInitData.
 */
package com.common

import com.c.data.Forever
import com.c.data.InitData
import com.ioc.IocContainer
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV

/**
 * The last init data the server gave, kept as JSON in the "cache" store, for starts without a
 * network.
 */
object LocalCache {
    private const val KEY_INIT = "init"

    /**
     * Needs a Moshi registered in IocContainer under its class name; otherwise the !! throws.
     */
    private fun adapter() = IocContainer.resolve(Moshi::class.java, Moshi::class.java.name)!!.adapter(InitData::class.java)

    /** The kept init data, or the built-in one when none is kept. */
    fun getInitData(): InitData =
        MMKV.mmkvWithID("cache").decodeString(KEY_INIT, null)?.let { adapter().fromJson(it) } ?: InitData()

    fun saveInitData(data: InitData) {
        MMKV.mmkvWithID("cache").encode(KEY_INIT, adapter().toJson(data))
    }

    /** The first permanent address of the kept init data. */
    fun getForever(): Forever? = getInitData().forever.firstOrNull()
}
