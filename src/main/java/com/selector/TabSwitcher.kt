/*
 * Keeps tab focus, selected marks and box visibility in step. Focusing a tab calls show. selectTab
 * calls show and then focuses the tab, and that focus can call show and the listener a second
 * time.
 */
package com.selector

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children

/**
 * A row of tabs over a stack of boxes: a tab that gains focus (or is chosen by [selectTab]) is marked
 * selected, its box is shown and the others hidden, and [switchListener] hears its key.
 */
class TabSwitcher<T>(
    private val tabBar: LinearLayout,
    private val boxes: FrameLayout,
    private val tabToBox: Map<Int, Int>,
    private val tabToKey: Map<Int, T>
) {
    /** Gives each tab's label (its first TextView) from the tab's key. */
    var labelFormatter: ((T) -> CharSequence)? = null
        set(value) {
            field = value
            // Labels are set only when a formatter is assigned; a tab with no TextView child keeps
            // its label.
            if (value != null) tabToKey.forEach { (id, key) ->
                tabBar.findViewById<ViewGroup>(id).children.filterIsInstance<TextView>().firstOrNull()?.text = value(key)
            }
        }

    var switchListener: ((T) -> Unit)? = null

    init {
        // Only tabs listed in tabToBox get a focus listener.
        tabToBox.keys.forEach { id -> tabBar.findViewById<View>(id).setOnFocusChangeListener { _, hasFocus -> if (hasFocus) show(id) } }
    }

    /** Shows [key]'s box and focuses its tab. */
    fun selectTab(key: T) {
        // A key with no tab throws NoSuchElementException.
        val id = tabToKey.entries.first { it.value == key }.key
        show(id)
        tabBar.findViewById<View>(id).requestFocus()
    }

    private fun show(tabId: Int) {
        tabToBox.forEach { (tab, box) ->
            tabBar.findViewById<View>(tab).isSelected = tab == tabId
            boxes.findViewById<View>(box).visibility = if (tab == tabId) View.VISIBLE else View.GONE
        }
        // getValue throws if a tab in tabToBox has no key in tabToKey.
        switchListener?.invoke(tabToKey.getValue(tabId))
    }
}
