/*
 * Picks the API domain. A value kept under "api" in the MMKV store "domain" wins; otherwise the
 * first of the init data's cache list followed by primaryDomains; otherwise empty text. The same
 * store holds the resource domain and, through Prefs, the domain groups as Moshi JSON.
 * apiFailureReporter does nothing until it is assigned.
 */
package com.core

import com.c.data.DomainSets
import com.c.data.StaticDomainList
import com.c.data.StaticGroupItem
import com.c.data.StaticGroupList
import com.ioc.IocContainer
import com.squareup.moshi.Moshi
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

    /**
     * Insertion-ordered, so the first domain added is the fallback when nothing is kept and the
     * cache list is empty. Example: cache [c] with primary {a, b} gives c; an empty cache gives a.
     */
    @JvmField
    val primaryDomains: MutableSet<String> = LinkedHashSet()

    @JvmField
    val secondaryDomains: MutableSet<String> = LinkedHashSet()

    /**
     * The store is opened again on every access, and ResourceDomainManager reads and writes it
     * too.
     */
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
            // Once written, this value wins over the pool until it is overwritten.
            store.encode(KEY_API, value)
        }

    /** The chosen domain of each group (the group id is the item's groupId). */
    private val groupDomains = LinkedHashMap<String, StaticGroupItem>()

    /**
     * A later item for the same groupId replaces the earlier one.
     */
    fun putDomain(groupId: String, item: StaticGroupItem) {
        groupDomains[groupId] = item
    }

    /** The init data's domain groups and the domain chosen per group, kept as JSON in the "domain" store. */
    object Prefs {
        var groupList: StaticGroupList
            get() = read("groupList", StaticGroupList::class.java) ?: StaticGroupList()
            set(value) = write("groupList", StaticGroupList::class.java, value)

        var domainList: StaticDomainList
            get() = read("domainList", StaticDomainList::class.java) ?: StaticDomainList()
            set(value) = write("domainList", StaticDomainList::class.java, value)

        private fun moshi() = IocContainer.resolve(Moshi::class.java, Moshi::class.java.name)!!

        /**
         * A missing key gives null, which the getters replace with a newly built default. Like
         * LocalCache, this needs a Moshi registered in IocContainer.
         */
        private fun <T> read(key: String, cls: Class<T>): T? = store.decodeString(key, null)?.let { moshi().adapter(cls).fromJson(it) }

        private fun <T> write(key: String, cls: Class<T>, value: T) {
            store.encode(key, moshi().adapter(cls).toJson(value))
        }
    }
}
