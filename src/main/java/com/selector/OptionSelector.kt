/*
 * Clicks and select take the same path: every option's activated state is recomputed, so exactly
 * the options whose value equals the chosen one are marked.
 */
package com.selector

import android.view.View
import android.widget.LinearLayout

/**
 * Options in a box, each view id standing for a value: the chosen one is marked activated. A click
 * chooses its option; [select] chooses by value. Either way [onSelected] hears the value when set.
 */
class OptionSelector<T>(private val box: LinearLayout, private val options: Map<Int, T>) {
    var onSelected: ((T) -> Unit)? = null

    init {
        options.forEach { (id, value) -> box.findViewById<View>(id).setOnClickListener { select(value) } }
    }

    fun select(value: T) {
        // Two ids with equal values are both activated.
        options.forEach { (id, v) -> box.findViewById<View>(id).isActivated = v == value }
        onSelected?.invoke(value)
    }
}
