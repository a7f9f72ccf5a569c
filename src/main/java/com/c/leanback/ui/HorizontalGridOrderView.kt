/*
 * Grid that changes its drawing order so the focused child is painted last, on top of its
 * neighbours, but only while a GridLayoutManager is in use.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.jvm.JvmOverloads

class HorizontalGridOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalGridView(context, attrs, defStyle) {

    init {
        isChildrenDrawingOrderEnabled = true
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        return if (layoutManager is GridLayoutManager) {
            var orderPosition = drawingPosition

            focusedChild?.let {
                val focusPosition = indexOfChild(it)

                // Children before focus keep their order; later ones are reversed and focus goes
                // last, e.g. 5 children with focus at 1 draw as 0, 4, 3, 2, 1.
                orderPosition = if (orderPosition >= focusPosition) {
                    if (orderPosition < childCount - 1)
                        focusPosition + childCount - 1 - orderPosition
                    else
                        focusPosition
                } else orderPosition
            }

            orderPosition
        } else {
            super.getChildDrawingOrder(childCount, drawingPosition)
        }
    }
}
