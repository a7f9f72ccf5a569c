/*
 * Hands the init data's domain sets to DomainManager and keeps the banned-URL set in the MMKV
 * store "url".
 */
package com.common

import com.c.data.DomainSets
import com.core.DomainManager
import com.tencent.mmkv.MMKV

object UrlManager {
    /** The API domain sets of the init data become the API domain pool. */
    fun setUrls(urls: DomainSets) {
        // Replaces the whole pool. DomainManager.currentDomain draws on its cache list when no
        // domain is kept.
        DomainManager.domainSets = urls
    }

    object Prefs {
        /** The black-listed URLs of the init data, kept in the "url" store. */
        var banSet: Set<String>
            get() = MMKV.mmkvWithID("url").decodeStringSet("banSet", emptySet()).orEmpty()
            set(value) {
                MMKV.mmkvWithID("url").encode("banSet", value)
            }
    }
}
