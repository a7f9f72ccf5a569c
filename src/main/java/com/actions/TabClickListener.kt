/*
 * Reads the TagTab bound to the clicked holder and, for a new tag, records it on the activity
 * before asking it to reload.
 */
package com.actions

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import com.belviren.tv.video.VodReleaseActivity
import com.c.data.TagTab

/** A click on a release tag tab other than the shown one loads that tag's first page. */
class TabClickListener(
    private val viewHolder: ItemBridgeAdapter.ViewHolder,
    private val activity: VodReleaseActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tab = viewHolder.item as TagTab
        // The tab already shown is ignored, so a repeat click does not reset the list to its first
        // page.
        if (tab.id == activity.currentTagId) return
        activity.currentTagId = tab.id
        activity.loadData(true)
    }
}
