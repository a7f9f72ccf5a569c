/*
 * Builds its grid in code, with every row held in one ArrayObjectAdapter; the tab type in the
 * arguments decides what fills it. Requests run in the view's lifecycle scope, and the grid
 * reports back presses and up-at-top here, which hands focus to the activity's tab row.
 */
package com.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import com.api.HomeApi
import com.app.core.UserMenus
import com.belviren.tv.main.MainActivity
import com.c.data.Header
import com.c.data.SectionUserHistory
import com.c.leanback.ui.TabVerticalGridView
import com.dimen.DimenUtil
import com.presenter.ItemHolder
import com.presenter.SectionRowSelector
import com.request.RequestLauncher
import com.service.ServiceLocator

/**
 * The page of one tab, a list of section rows: the "mine" tab shows the watch history and the user
 * menus, any other tab its blocks from the API. Back, or up at the first row, returns to the tab row.
 */
class TabPageFragment : Fragment(), TabVerticalGridView.TabGridListener {
    /**
     * SectionRowSelector picks a presenter for each row object.
     */
    private val rows = ArrayObjectAdapter(SectionRowSelector())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TabVerticalGridView(inflater.context).apply {
            setVerticalSpacing(DimenUtil.dpToPx(resources, 24))
            // No item animator, so rows inserted after a request appear at once.
            itemAnimator = null
            adapter = ItemBridgeAdapter(rows)
            setTabGridListener(this@TabPageFragment)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val api = ServiceLocator.get(HomeApi::class.java)
        // Tied to the view's lifecycle, so pending requests are cancelled when the view is
        // destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        if (requireArguments().getString("type") == "mine") {
            // Menus go in at once; the history row is inserted at index 0 later, above them, only
            // for a successful non-empty answer.
            add(UserMenus.sectionMenus)
            RequestLauncher.launch(api.history(), scope) { result ->
                if (result.isSuccess && result.data.isNotEmpty()) {
                    rows.add(0, ItemHolder.wrap(SectionUserHistory(Header("观看历史"), result.data)))
                }
            }
        } else {
            // A missing name sends an empty string; the answer's blocks are appended after any
            // existing rows.
            RequestLauncher.launch(api.tabBlocks(requireArguments().getString("name").orEmpty()), scope) { add(it.data.blocks) }
        }
    }

    /**
     * Appends at the end; objects that ItemHolder.wrap maps to null are dropped.
     */
    private fun add(sections: List<Any>) = rows.addAll(rows.size(), sections.mapNotNull { ItemHolder.wrap(it) })

    override fun onBackPressed() = focusTabs()

    override fun onUpAtTop() = focusTabs()

    private fun focusTabs() {
        (activity as? MainActivity)?.tabGrid?.requestFocus()
    }
}
