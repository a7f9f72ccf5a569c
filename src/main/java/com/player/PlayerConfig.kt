/*
 * Reads and writes player settings in the MMKV store "player"; each getter falls back to a default
 * when its key is unset.
 */
package com.player

import com.tencent.mmkv.MMKV

/**
 * The player's settings, kept in the "player" store: the skips at the start and end (seconds),
 * the core, the speed and the screen scale.
 */
object PlayerConfig {
    /**
     * Looked up on each access rather than held in a field.
     */
    private val store get() = MMKV.mmkvWithID("player")

    /**
     * Seven choices in 30-second steps from 0 to 180.
     */
    private val skipOptions = listOf(0, 30, 60, 90, 120, 150, 180)

    /** core key -> the name the settings show */
    private val coreNames = linkedMapOf("ijk" to "IJK内核", "exo" to "EXO内核", "sys" to "系统内核")

    /**
     * Stored as a Long; reads 0 when unset.
     */
    @JvmStatic
    fun getStartSkip(): Int = store.decodeLong("startSkip", 0L).toInt()

    @JvmStatic
    fun setStartSkip(v: Int) {
        store.encode("startSkip", v.toLong())
    }

    /**
     * Stored as a Long; reads 0 when unset.
     */
    @JvmStatic
    fun getEndSkip(): Int = store.decodeLong("endSkip", 0L).toInt()

    @JvmStatic
    fun setEndSkip(v: Int) {
        store.encode("endSkip", v.toLong())
    }

    /** The skips the settings cycle through, in seconds. */
    @JvmStatic
    fun getSkipOptions(): List<Int> = skipOptions

    /**
     * In insertion order: ijk, exo, sys.
     */
    @JvmStatic
    fun getCoreKeys(): List<String> = coreNames.keys.toList()

    /**
     * Reads "ijk" when no core has been saved.
     */
    @JvmStatic
    fun getCore(): String = store.decodeString("core", null) ?: "ijk"

    @JvmStatic
    fun setCore(v: String) {
        store.encode("core", v)
    }

    @JvmStatic
    fun getCoreNames(): Map<String, String> = coreNames

    /** Playback speed: 1.0, 1.25 or 2.0. */
    var playSpeed: Float
        get() = store.decodeString("playSpeed", null)?.toFloatOrNull() ?: 1.0f
        set(value) {
            // Kept as text; a missing or unparsable value reads back as 1.0.
            store.encode("playSpeed", value.toString())
        }

    /** DKPlayer's screen scale: 0 (default), 3 (match parent) or 5 (centre crop). */
    var screenScale: Int
        get() = store.decodeLong("screenScale", 0L).toInt()
        set(value) {
            // Stored as a Long and read back truncated to an Int.
            store.encode("screenScale", value.toLong())
        }
}
