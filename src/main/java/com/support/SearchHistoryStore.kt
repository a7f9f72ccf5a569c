/*
 * Stores the history as one JSON string under a fixed key in an MMKV store, converted by Moshi on
 * every read and write.
 */
package com.support

import com.c.data.SearchHistory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tencent.mmkv.MMKV

/**
 * The search history: the titles opened from search results, newest first. One persisted value,
 * read by the search screen and cleared by the settings screen.
 */
object SearchHistoryStore {
    private const val KEY = "history"
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SearchHistory::class.java)

    /**
     * Each read parses the stored JSON again, so changes to the returned object are saved only
     * when it is assigned back.
     */
    var history: SearchHistory
        get() = MMKV.mmkvWithID("search").decodeString(KEY, null)?.let { adapter.fromJson(it) } ?: SearchHistory()
        set(value) {
            MMKV.mmkvWithID("search").encode(KEY, adapter.toJson(value))
        }
}
