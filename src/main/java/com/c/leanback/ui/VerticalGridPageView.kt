package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView

/**
 * Vertical grid whose owner decides where focus goes when it would leave the grid.
 */
class VerticalGridPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : VerticalGridView(context, attrs, defStyle) {

    private var edgeListener: ((Int) -> Boolean)? = null

    /**
     * Where the focused row is kept, in percent of the grid's height from the top; -1 keeps it at
     * the top edge.
     */
    var focusOffset: Int
        get() = windowAlignmentOffsetPercent.toInt()
        set(value) {
            windowAlignmentOffsetPercent = value.toFloat()
        }

    /**
     * [listener] gets the direction (View.FOCUS_*) in which focus is about to leave the grid; when it
     * returns true it has placed focus itself.
     */
    fun setGridListListener(listener: (Int) -> Boolean) {
        edgeListener = listener
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        val listener = edgeListener ?: return next
        if (next != null && isInside(next)) return next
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
