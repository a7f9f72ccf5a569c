/*
 * Lets the grid's owner take over focus at the grid's edges. focusSearch asks the grid's normal
 * search first and hands the direction to a listener only when the result lies outside the grid
 * or, with the interface listener, when focus could not move at all. A listener that places focus
 * itself makes the search return that view, so the focus system keeps it. The focusOffset setting
 * fixes where the focused row sits while scrolling.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView

/**
 * Vertical grid whose owner decides where focus goes when it would leave the grid.
 */
class VerticalGridPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : VerticalGridView(context, attrs, defStyle) {

    /** The edges and the end of a paged list, as [setGridListListener] reports them. */
    interface GridListListener {
        fun onBottomEdge()
        fun onTopEdge()
        fun onLeftEdge()
        fun onRightEdge()
        fun onReachEnd()
    }

    private var edgeListener: ((Int) -> Boolean)? = null

    /** Whether focus that the grid keeps where it is (it can't move on inside) counts as leaving. */
    private var keptFocusLeaves = false

    /**
     * Where the top of the focused row is kept, in percent of the grid's height from the top; -1
     * leaves the grid's default (the row's middle at the grid's middle).
     */
    var focusOffset: Int = -1
        set(value) {
            field = value
            if (value >= 0) {
                // Aligning the row's top (0 %) at the window offset: a value of 30 keeps the
                // focused row's top at 30 % of the grid's height; values below 0 change nothing.
                itemAlignmentOffsetPercent = 0f
                windowAlignmentOffsetPercent = value.toFloat()
            }
        }

    /**
     * [listener] gets the direction (View.FOCUS_*) in which focus is about to leave the grid; when it
     * returns true it has placed focus itself.
     */
    fun setGridListListener(listener: (Int) -> Boolean) {
        edgeListener = listener
    }

    /**
     * [listener] hears at which edge focus can't move on inside the grid (focus then stays, unless the
     * listener moves it); at the bottom edge, also when the list's last row is on screen.
     */
    fun setGridListListener(listener: GridListListener) {
        keptFocusLeaves = true
        edgeListener = { direction ->
            when (direction) {
                FOCUS_UP -> listener.onTopEdge()
                FOCUS_LEFT -> listener.onLeftEdge()
                FOCUS_RIGHT -> listener.onRightEdge()
                FOCUS_DOWN -> {
                    listener.onBottomEdge()
                    val last = (adapter?.itemCount ?: 0) - 1
                    // An empty list counts as fully shown, and so does one whose last row has a
                    // view bound, so onReachEnd can fire on each DOWN press at the bottom.
                    if (last < 0 || findViewHolderForAdapterPosition(last) != null) listener.onReachEnd()
                }
            }
            direction == FOCUS_UP || direction == FOCUS_LEFT || direction == FOCUS_RIGHT || direction == FOCUS_DOWN
        }
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        val listener = edgeListener ?: return next
        // The normal result is kept while it lies inside the grid, walking up its parents, unless
        // with the interface listener it is the focused view itself.
        if (next != null && isInside(next) && !(keptFocusLeaves && next === focused)) return next
        // After a true answer the view now focused in the window is returned, which is wherever
        // the listener moved focus, or the same view if it moved none.
        return if (listener(direction)) rootView.findFocus() ?: next else next
    }

    private fun isInside(view: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === this) return true
            v = v.parent as? View
        }
        return false
    }
}
