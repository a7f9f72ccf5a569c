/*
 * Holds one page's settings for its loading, empty and error views and inserts a StateLayout into
 * its view tree. The returned Controller hides every state view and then runs the binder for the
 * requested state.
 */
package com.state

import android.app.Activity
import android.view.ViewGroup
import android.widget.ProgressBar
import com.c.ui.state.StateLayout
import com.hhk.tv1.R

/**
 * What a page shows for loading, empty and error: each binder fills the [StateLayout] (usually
 * with a SimpleStateView), reading the texts and images set here. [attach] wraps the page.
 */
class StateConfig {
    var onRetry: () -> Unit = {}
    var loadingContent: ((StateLayout) -> Unit)? = null
    var emptyView: ((StateLayout) -> Unit)? = null
    var errorView: ((StateLayout) -> Unit)? = null

    var emptyText: Int = R.string.state_empty_text
    var emptyImage: Int = R.drawable.state_empty_image
    var errorText: Int = R.string.state_error_text
    var errorImage: Int = R.drawable.state_error_image
    var retryText: Int = R.string.state_retry_text
    var retryIcon: Int = R.drawable.state_retry_icon
    var showRetry: Boolean = true
    var qrTipRes: Int = R.drawable.state_qr_tip_image

    /** One text and image for every state (pages that change them per state). */
    var text: Int = R.string.state_empty_text
    var image: Int = R.drawable.state_empty_image

    /** Wraps the activity's layout (the first child of its content frame). */
    fun attach(activity: Activity): Controller {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only the first child of the content frame moves into the state layout; any later
        // children stay outside it.
        val page = content.getChildAt(0)
        val layout = StateLayout(activity)
        // The page is removed before it is re-added because a view can have only one parent; the
        // page's own layout params are reused for the wrapper.
        content.removeView(page)
        layout.addView(page)
        content.addView(layout, page.layoutParams)
        return Controller(layout, this)
    }

    /** Uses [container] as the state layout when it is one, or wraps its children in one. */
    fun attach(container: ViewGroup): Controller {
        if (container is StateLayout) return Controller(container, this)
        val layout = StateLayout(container.context)
        // Taking index 0 each time keeps the children in order, and the loop ends once the
        // container is empty.
        while (container.childCount > 0) {
            val child = container.getChildAt(0)
            container.removeViewAt(0)
            layout.addView(child)
        }
        // The wrapper fills the container with match-parent params.
        container.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return Controller(layout, this)
    }

    class Controller(private val layout: StateLayout, private val config: StateConfig) {
        fun config(): StateConfig = config

        /**
         * Without a loading binder, the layout's obtainView is asked for a ProgressBar, with a
         * factory that makes one.
         */
        fun showLoading() = show(config.loadingContent ?: { layout -> layout.obtainView(ProgressBar::class.java) { ProgressBar(layout.context) } })

        fun showContent() = layout.showContent()

        /**
         * With no binder set, show only calls hideAll.
         */
        fun showEmpty() = show(config.emptyView)

        fun showError() = show(config.errorView)

        private fun show(binder: ((StateLayout) -> Any)?) {
            layout.hideAll()
            binder?.invoke(layout)
        }
    }
}
