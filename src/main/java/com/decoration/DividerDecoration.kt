/*
 * Draws the lines on the canvas for each child currently attached, reading the child's edges at
 * draw time so the lines follow scrolling. The public paint lets callers set colour and stroke
 * width.
 */
package com.decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between the items of a list: under each item for a vertical list (RecyclerView.VERTICAL),
 * right of each item for a horizontal one, inset by [startMargin] and [endMargin]; after the last
 * item too when [drawAfterLast].
 */
class DividerDecoration(private val orientation: Int, private val drawAfterLast: Boolean) : RecyclerView.ItemDecoration() {
    var startMargin = 0
    var endMargin = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The last adapter position; with no adapter it is -1.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!drawAfterLast && parent.getChildAdapterPosition(child) == last) continue
            if (orientation == RecyclerView.VERTICAL) {
                val y = child.bottom.toFloat()
                // Example: a child spanning x 0 to 300 with margins 16 and 16 gets a line from 16
                // to 284 along its bottom edge.
                c.drawLine(child.left + startMargin.toFloat(), y, child.right - endMargin.toFloat(), y, paint)
            } else {
                val x = child.right.toFloat()
                c.drawLine(x, child.top + startMargin.toFloat(), x, child.bottom - endMargin.toFloat(), paint)
            }
        }
    }
}
