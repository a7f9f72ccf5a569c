/*
 * Sums the lengths of the regular files found by walking a tree top-down. Directories add nothing,
 * and a path that does not exist gives 0.
 */
package com.util

import java.io.File

object CacheUtil {
    /** The bytes of every file under [dir] (or of [dir] itself when it is a file). */
    @JvmStatic
    fun size(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
