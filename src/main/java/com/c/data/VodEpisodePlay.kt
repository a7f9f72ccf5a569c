/*
 * Wraps a single play address as a value with data-class equality.
 */
package com.c.data

data class VodEpisodePlay(
    val url: String,
) {}
