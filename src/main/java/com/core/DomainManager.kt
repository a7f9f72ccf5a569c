package com.core

import com.c.data.DomainSets
import com.tencent.mmkv.MMKV

/**
 * The API domain pool. The domain in use is kept in the "domain" store: set it to point the app at a server
 * (scheme://host[:port]); while none is kept, the first domain of the pool is used.
 */
object DomainManager {
    private const val KEY_API = "api"

    /** Told the domain and the message of each failing API call. */
    @JvmField
    var apiFailureReporter: (String, String) -> Unit = { _, _ -> }

    var domainSets: DomainSets = DomainSets()

    @JvmField
    val primaryDomains: MutableSet<String> = LinkedHashSet()

    @JvmField
    val secondaryDomains: MutableSet<String> = LinkedHashSet()

    internal val store: MMKV
        get() = MMKV.mmkvWithID("domain")

    /** The kept API domain, or "" when none is kept. */
    @JvmStatic
    fun keptDomain(): String = store.decodeString(KEY_API, null).orEmpty()

    /** The API domain the calls go to. */
    @JvmStatic
    var currentDomain: String
        get() = keptDomain().ifEmpty { (domainSets.cache + primaryDomains).firstOrNull().orEmpty() }
        set(value) {
            store.encode(KEY_API, value)
        }
}
