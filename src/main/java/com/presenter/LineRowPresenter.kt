/*
 * Presents a home section row as a line: header details beside a grid of cards, each header part
 * hidden when empty. One shared instance serves all line rows.
 */
package com.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.c.leanback.ui.HorizontalGridLineView

/**
 * A section as a line: the header's title, day and count on the left (each shown only when the
 * header gives it), the cards on the right.
 */
object LineRowPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(HorizontalGridLineView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as HorizontalGridLineView
        val row = item as ItemHolder
        // An empty title hides the whole title block.
        view.lytTitle.visibility = show(view.txtTitle, row.title)
        val day = show(view.txtDay, row.header?.dayText)
        val count = show(view.txtCount, row.header?.countText)
        // The day block shows when either part shows, so a header with no day but a count text
        // still shows the block with just the count.
        view.lytDay.visibility = if (day == View.VISIBLE || count == View.VISIBLE) View.VISIBLE else View.GONE
        // A new adapter is built on every bind.
        view.gridView.adapter = SectionItems.adapter(row.items)
    }

    /** Sets [text] on [view] and shows it only when not empty; returns the visibility set. */
    private fun show(view: TextView, text: String?): Int {
        // Null text clears the view and hides it, just like "".
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return view.visibility
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
