/*
 * Shows a vertical list of ranking tabs and swaps a sub page fragment's content to match the
 * selected tab. initView fills the grid from config or defaults and picks the starting tab. Each
 * selection goes through scrollListener, which calls setupSubPage and posts scrollRunnable 500 ms
 * later. setupSubPage sends the new tab id to the view model, and rankings results reach
 * RankDataObserver. A global focus listener keeps the activated flag on tab views, so the last tab
 * stays marked when focus leaves the list.
 */
package com.belviren.tv.video

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.c.data.TagTab
import com.c.ui.arch.XuArchActivity
import com.common.Defaults
import com.log.Logger
import com.databinding.ActivityRankBinding
import com.delegate.IntentExtra
import com.hhk.tv1.R
import com.presenter.RowPresenter
import com.rank.RankDataObserver
import com.rank.RankSubPageFragment
import com.rank.RankViewModel
import com.rank.ScrollToSelectionRunnable
import com.rank.SelectPositionRunnable
import com.dimen.DimenUtil
import com.binding.ViewBindingUtil

class VodRankActivity : XuArchActivity(R.layout.activity_rank), ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * The binding is made on the first child of the content view, the layout given to the
     * XuArchActivity constructor, so it is only valid after that layout is set.
     */
    val binding by ViewBindingUtil.lazyBinding(ActivityRankBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    val viewModel: RankViewModel by viewModels()
    private val title: String by IntentExtra("排行榜")
    private val rankingId: String by IntentExtra("")
    val adapter by lazy { ArrayObjectAdapter(RowPresenter()) }
    var tabs = listOf<TagTab>()
    var selectedTabId = ""

    val scrollListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            selectedPosition = position
            if (position >= 0) {
                when {
                    // While a run is pending (state 1 or 2), each new selection cancels and
                    // re-posts the runnable, so quick moves produce one delayed run. It sets state
                    // 2 and does not reload the sub page here.
                    pendingScrollState > 0 -> {
                        binding.verticalGrid.removeCallbacks(scrollRunnable)
                        binding.verticalGrid.postDelayed(scrollRunnable, 500)
                        pendingScrollState = 2
                    }
                    else -> {
                        // With no run pending (state 0), the sub page is loaded at once and the
                        // delayed runnable is posted.
                        pendingScrollState = 1
                        binding.verticalGrid.postDelayed(scrollRunnable, 500)
                        setupSubPage()
                    }
                }
            }
        }
    }

    /**
     * Written by scrollListener and read by setupSubPage; -1 means no selection yet.
     */
    var selectedPosition = -1
    /**
     * 0 means no delayed run pending; 1 or 2 means scrollRunnable has been posted.
     */
    var pendingScrollState = 0

    val scrollRunnable = ScrollToSelectionRunnable(this)

    override fun onDestroy() {
        binding.verticalGrid.removeOnChildViewHolderSelectedListener(scrollListener)
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Null on either side, such as the first focus in the window, leaves the activated flags
        // unchanged.
        if (newFocus == null || oldFocus == null) return
        when {
            newFocus.id == R.id.lyt_tab && oldFocus.id == R.id.lyt_tab -> {
                newFocus.isActivated = true
                oldFocus.isActivated = false
            }
            newFocus.id == R.id.lyt_tab && oldFocus.id != R.id.lyt_tab -> {
                newFocus.isActivated = true
            }
            // When focus leaves the list, the last tab stays activated so the current ranking
            // remains marked.
            newFocus.id != R.id.lyt_tab && oldFocus.id == R.id.lyt_tab -> {
                oldFocus.isActivated = true
            }
        }
    }

    /**
     * Requests the sub page data for the currently selected tab, unless that tab is already shown
     */
    fun setupSubPage() {
        val realPosition = selectedPosition
        Logger.debug("rank - setupSubPage $realPosition")
        tabs.getOrNull(realPosition)?.let {
            // Selecting the tab already shown only logs, so the view model does not get the same
            // request twice.
            if (it.id == selectedTabId) {
                Logger.log("rank - rep " + realPosition + " | " + it)
                return@let
            }
            selectedTabId = it.id
            viewModel.tabRequest.setValue(selectedTabId)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.toolbar.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.resume()
    }

public override fun initView() {
    val binding = binding
    binding.toolbar.titleView().text = title
    window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
    binding.verticalGrid.itemAnimator = null
    binding.verticalGrid.addOnChildViewHolderSelectedListener(scrollListener)
    binding.verticalGrid.setVerticalSpacing(DimenUtil.dpToPx(resources, 24))
    val fragmentAdapter = ItemBridgeAdapter(adapter, null)
    binding.verticalGrid.adapter = fragmentAdapter
    FocusHighlightHelper.setupBrowseItemFocusHighlight(fragmentAdapter, FocusHighlight.ZOOM_FACTOR_XSMALL, false)
    supportFragmentManager.beginTransaction()
        .replace(R.id.sub_page, RankSubPageFragment())
        .commit()

    Logger.log("rank - disTab rank")
    // Config rankings win when not empty, and only the first entry's tabs are shown.
    val tagItems = Defaults.config().rankingVodsQuery.ifEmpty {
        Defaults.defaultRankings
    }
    val item = tagItems.first()
    tabs = item.data
    // The intent extra takes priority over the entry's own selected id.
    var selected = rankingId
    if (selected.isEmpty()) {
        selected = item.selected
    }
    val index = if (selected.isNotEmpty()) {
        // An id not found gives -1, which is raised to 0. For example, a selected id absent from
        // data picks the first tab.
        item.data.indexOfFirst { it.id == selected }
            .coerceAtLeast(0)
    } else {
        0
    }
    val selectionBinding = binding
    adapter.addAll(0, tabs)
    // Setting the position after addAll lets the grid select an existing row, which fires
    // scrollListener and loads that tab's page.
    selectionBinding.verticalGrid.selectedPosition = index
    selectionBinding.verticalGrid.post(SelectPositionRunnable(selectionBinding))

    viewModel.rankings.observe(this, RankDataObserver(this))
}
}
