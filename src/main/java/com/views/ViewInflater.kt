/*
 * Inflates a layout with the inflater of the parent's context. The parent only supplies that
 * context, and the view is attached to root only when attach is true.
 */
package com.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    /** Inflates [layout] with the inflater of [parent]'s context ([name] is the caller's name for [parent]). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun inflate(parent: ViewGroup, name: String, layout: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attach)
}
