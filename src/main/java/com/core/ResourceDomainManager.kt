/*
 * Keeps the image domain under "resource" in DomainManager's store. The getter only reads it,
 * while the setter also points ImageUrls.host at the new value. failureReporter does nothing until
 * it is assigned.
 */
package com.core

import com.image.ImageUrls
import okhttp3.OkHttpClient

/**
 * The resource (image) domain, kept in the "domain" store beside the API domain: set it to point the images at a
 * server; image addresses (ImageUrls) are built on it.
 */
object ResourceDomainManager {
    private const val KEY_RESOURCE = "resource"

    /** Told the domain and the message of each failing resource call. */
    @JvmField
    var failureReporter: (String, String) -> Unit = { _, _ -> }

    /**
     * lateinit, so reading it before assignment throws.
     */
    lateinit var client: OkHttpClient

    @JvmStatic
    var currentDomain: String
        get() = DomainManager.store.decodeString(KEY_RESOURCE, null).orEmpty()
        set(value) {
            DomainManager.store.encode(KEY_RESOURCE, value)
            ImageUrls.host = value
        }
}
