/*
 * Caches one Retrofit service per interface class, created on first request while holding the
 * map's lock.
 */
package com.service

import retrofit2.Retrofit

/**
 * The API services, each made once from the Retrofit that retrofitFactory gives.
 */
object ServiceLocator {
    @JvmField
    val services: MutableMap<Class<*>, Any> = LinkedHashMap()

    @JvmField
    var retrofitFactory: () -> Retrofit = { throw IllegalStateException("AppBootstrap.initNetwork has not run") }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(cls: Class<T>): T = synchronized(services) {
        // retrofitFactory runs only on a cache miss; until it is replaced, a miss throws.
        services.getOrPut(cls) { retrofitFactory().create(cls) as Any } as T
    }
}
