/*
 * Adapter that signals load-more once per page when a row near the end is bound.
 */
package com.paging

import androidx.leanback.widget.ItemBridgeAdapter
import com.adapter.ListAdapter

/**
 * A paged list's adapter over [rows]. The page after the shown ones is named by [nextKey]; when a
 * row within [preloadCount] of the end is bound, [loadMoreTrigger] is told, once per next key,
 * whether more pages remain.
 */
class PageListAdapter(rows: ListAdapter) : ItemBridgeAdapter(rows) {

    class LoadMoreTrigger {
        /**
         * Set by the list's owner; the default does nothing.
         */
        var onLoadMore: (Boolean) -> Unit = {}
    }

    val loadMoreTrigger = LoadMoreTrigger()

    /**
     * Number of rows before the end at which loading starts; 0 waits for the last row.
     */
    var preloadCount = 0

    private var key = ""
    private var more = false
    /**
     * Latch that makes onLoadMore fire only once per next key.
     */
    private var asked = false

    /** The key of the next page; "" for the first page, or after the last one. */
    val nextKey: String
        get() = key

    fun setNextKey(next: String) {
        key = next
        // Re-arms the trigger for the new page.
        asked = false
    }

    fun setHasMore(hasMore: Boolean) {
        more = hasMore
    }

    override fun onBind(viewHolder: ViewHolder) {
        super.onBind(viewHolder)
        // With 20 rows and preloadCount 3, binding position 16 or later fires, and later binds
        // stay silent until setNextKey.
        if (!asked && viewHolder.layoutPosition >= itemCount - 1 - preloadCount) {
            asked = true
            // Passes the value of the last setHasMore call, so that call must come before the rows
            // bind.
            loadMoreTrigger.onLoadMore(more)
        }
    }
}
