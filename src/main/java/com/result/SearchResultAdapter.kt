/*
 * Bridges the results ListAdapter to a leanback grid and hooks clicks and focus on each item view
 * it creates. Focus near the end triggers paging, and the loading flag blocks repeats until submit
 * or reset clears it.
 */
package com.result

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.adapter.ListAdapter
import com.c.data.VodCommonPage

/**
 * The search results in [rows], a page of [pageSize] at a time. When focus comes within
 * [prefetchCount] entries of the end, [loadMoreHelper] asks for the page after [nextKey] (once per
 * page: the next [submit] or [reset] allows the following one).
 */
class SearchResultAdapter(private val rows: ListAdapter) : ItemBridgeAdapter(rows) {
    interface OnItemClickListener {
        fun onItemClick(focusView: View, itemViewHolder: Presenter.ViewHolder, item: Any, position: Int)
    }

    class LoadMoreHelper {
        /** Called with true when there is a next page to load. */
        var onLoadMore: (Boolean) -> Unit = {}
    }

    var itemClickListener: OnItemClickListener? = null
    var prefetchCount = 0
    val loadMoreHelper = LoadMoreHelper()
    val pageSize = 20

    /** The key of the next page; empty when the last page is shown. */
    var nextKey = ""
        private set
    /**
     * Set by the focus listener and cleared by submit and reset.
     */
    private var loading = false

    /** Drops the results and starts again from the page of [next]. */
    fun reset(next: String) {
        rows.clear()
        nextKey = next
        loading = false
    }

    /** Shows [page]: in place of the results when [refresh], else after them. */
    fun submit(page: VodCommonPage, refresh: Boolean) {
        if (refresh) rows.clear()
        // The page is appended at the current end, so after a refresh it starts at index 0.
        rows.addAll(rows.size(), page.items)
        nextKey = page.next
        loading = false
    }

    override fun onCreate(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, viewHolder.viewHolder, viewHolder.item, viewHolder.bindingAdapterPosition)
        }
        viewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !loading && viewHolder.bindingAdapterPosition >= itemCount - prefetchCount) {
                // With no next page, loading stays false and onLoadMore gets false, so every later
                // qualifying focus calls it again with false.
                loading = nextKey.isNotEmpty()
                loadMoreHelper.onLoadMore(loading)
            }
        }
    }
}
