/*
 * Builds image keys and full addresses from a path and an optional group. resolve calls index and
 * prefixes the shared mutable host, so every address uses host as it is at call time.
 */
package com.image

/**
 * Image addresses: an image is stored under its group and path on the resource host.
 */
class ImageUrls {
    companion object {
        /**
         * The image/resource host addresses are built against (scheme and authority, e.g.
         * "http://127.0.0.1:8080"). The startup code points it at the current resource domain.
         */
        @JvmField
        var host: String = ""

        /** The image's key on the host: group and path joined by one slash; null without a path. */
        @JvmStatic
        fun index(path: String?, group: String?): String? {
            if (path.isNullOrEmpty()) return null
            // Slashes at either end of each part are trimmed and empty parts dropped: group
            // "covers/" with path "/a/b.jpg" gives "covers/a/b.jpg"; with no group, "a/b.jpg".
            return listOf(group.orEmpty(), path).map { it.trim('/') }.filter { it.isNotEmpty() }.joinToString("/")
        }

        /** The image's address on [host], or null without a path. */
        @JvmStatic
        fun resolve(path: String?, group: String?): String? =
            index(path, group)?.let { host.trimEnd('/') + "/" + it }
    }
}
