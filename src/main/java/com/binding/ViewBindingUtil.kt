/*
 * Builds a view binding lazily through reflection on its static bind(View), so the root is read
 * only on first use, after the layout is set.
 */
package com.binding

import android.view.View
import android.view.ViewGroup

object ViewBindingUtil {
    /**
     * A binding of class [cls] made on first use by its static `bind(View)` on the view that [root]
     * gives (for an activity, the first child of its content frame, once the layout is set).
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun <VB : Any> lazyBinding(cls: Class<VB>, parent: ViewGroup?, root: () -> View): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
        cls.getMethod("bind", View::class.java).invoke(null, root()) as VB
    }
}
