/*
 * Switches a FrameLayout between its content and full-size state views that are created on first
 * use. Content is worked out on each call as the children that obtainView did not add, so children
 * added later also count as content.
 */
package com.c.ui.state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds a page's content and its state views (loading, empty, error). The children it is given
 * are the content; state views are added by [obtainView], and at most one of them shows at a time.
 */
class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Keyed by class, so there is one view per class. A second obtainView with the same class
     * reuses the first view and never runs its factory.
     */
    private val stateViews = LinkedHashMap<Class<out View>, View>()

    /** Shows the content and hides every state view. */
    fun showContent() {
        stateViews.values.forEach { it.visibility = View.GONE }
        contentViews().forEach { it.visibility = View.VISIBLE }
    }

    /** Hides the content and the state views, ready for the next [obtainView]. */
    fun hideAll() {
        stateViews.values.forEach { it.visibility = View.GONE }
        // INVISIBLE rather than GONE keeps the content's layout space while nothing shows.
        contentViews().forEach { it.visibility = View.INVISIBLE }
    }

    /** The state view of class [cls], created by [factory] on first use, shown alone. */
    fun obtainView(cls: Class<out View>, factory: () -> View): View {
        val view = stateViews.getOrPut(cls) {
            factory().also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
        // Content visibility is left as it is, so call hideAll first to hide it. Example:
        // obtainView(A) then obtainView(B) leaves A gone and B visible.
        stateViews.values.forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
        return view
    }

    private fun contentViews() = (0 until childCount).map { getChildAt(it) }.filter { it !in stateViews.values }
}
