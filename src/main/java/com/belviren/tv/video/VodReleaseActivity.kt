/*
 * Shows an Android TV screen with a row of tag tabs above a paged vertical grid of video sections
 * for the chosen tag. initView sets up the state layout, picks the starting tag from the releaseId
 * extra or the first configured query, fills the tab row and wires the grid to a paging adapter.
 * loadData then calls VodApi.releaseVods with currentTagId and the paging adapter's next key: a
 * refresh resets the key and replaces the grid, while later pages are appended. pageListAdapter is
 * lateinit and only assigned in initView, so loadData must not run before it. A global focus
 * listener, added in initView and removed in onDestroy, posts a focus fix when focus lands on a
 * bare LinearLayout.
 */
package com.belviren.tv.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import com.actions.FocusFixRunnable
import com.callback.RetryAction
import com.actions.TabClickListener
import com.adapter.ListAdapter
import com.ads.AdSwitch
import com.api.VodApi
import com.app.core.AppContext
import com.app.core.RemoteConfig
import com.common.Defaults
import com.log.Logger
import com.c.data.SectionFooter
import com.c.data.SectionLine
import com.c.data.SectionLineAd
import com.c.leanback.ui.VerticalGridPageView
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.databinding.ActivityReleaseBinding
import com.delegate.IntentExtra
import com.hhk.tv1.R
import com.loading.LoadCounter
import com.request.LoadingHelper
import com.state.StateConfig
import com.paging.PageListAdapter
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.row.SectionRow
import com.tab.TagTabPresenter
import com.res.ResourceText
import com.toast.showToast
import com.dimen.DimenUtil
import com.binding.ViewBindingUtil
import com.vod.SectionPresenter
import com.vod.VodItemPresenter

class VodReleaseActivity : XuArchActivity(R.layout.activity_release), ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Binds to the first child of the content frame, so it may only be read once the activity
     * layout is in place.
     */
    private val binding: ActivityReleaseBinding by ViewBindingUtil.lazyBinding(ActivityReleaseBinding::class.java, null) {
        (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
    }

    /**
     * Attached to lytState on first access, which is the config block in initView.
     */
    private val stateController: StateConfig.Controller by lazy {
        StateConfig().attach(binding.lytState)
    }

    private val tabAdapter by lazy {
        ListAdapter(
            TagTabPresenter()
        )
    }

    private val pageAdapter by lazy {
        ListAdapter(SectionPresenter())
    }

    /**
     * Stays true until the first successful refresh moves focus into the grid; later refreshes
     * leave focus where it is.
     */
    private var pendingFocus = true

    /**
     * Index of the tab whose id equals currentTagId; stays 0 when no tab matches.
     */
    private var selectedIndex = 0

    private val title: String by IntentExtra("影片推荐列表")
    private val releaseId: String by IntentExtra("")

    /**
     * Tag id sent with every releaseVods request; initView replaces this initial value before any
     * load.
     */
    var currentTagId = "9999"

    private lateinit var pageListAdapter: PageListAdapter

    private val tabSelectedListener = TabSelectionListener()

    /**
     * A refresh starts over from the first page and replaces the grid, while a non-refresh fetches
     * the next page and appends it; both share the same result and error handling.
     */
    override fun loadData(refresh: Boolean) {

        // Clearing the key before the request is built makes the call below ask for the first
        // page.
        if (refresh) {
            pageListAdapter.setNextKey("")
        }

        val service = ServiceLocator.get(VodApi::class.java).releaseVods(
            currentTagId, pageListAdapter.nextKey,
        )
        val request = RequestLauncher.launch(service, lifecycleScope) {
            if (refresh) {
                if (it.isSuccess) {
                    Logger.log("xxx ${LoadCounter.count}")
                    // A successful refresh resets the shared error counter that the error callback
                    // increments.
                    LoadCounter.count = 0
                    stateController.showContent()
                    if (pendingFocus) {
                        binding.gridList.requestFocus()
                        pendingFocus = false
                    }
                } else if (pageAdapter.size() < 1) {
                    stateController.showError()
                } else {
                    showToast(ResourceText.string(this, R.string.common_toast_data_fail))
                }
            }

            if (it.isSuccess) {

                // The new key is stored first, so headerOnceKey below reflects whether this page
                // is the last.
                pageListAdapter.setNextKey(it.data.next)

                val data = it.data

                Logger.log("Re - data ${data.items.size}")

                // True while more pages remain; the footer is appended only when next is blank,
                // e.g. next = "" adds one SectionFooter("6") after this page's rows.
                val headerOnceKey = pageListAdapter.nextKey.isNotBlank()

                // index counts within this page only, so the first SectionLine of page two also
                // gets index 0.
                val list = data.items.mapIndexed { index, item ->
                    when (item) {
                        is SectionLine -> {
                            item.copy(index = index, isRefresh = refresh)
                        }

                        else -> item
                    }
                }.mapNotNull {
                    // Each SectionLine becomes a SectionRow with its own horizontal adapter of
                    // VodItemPresenter items; ad lines are kept only while ads are switched on,
                    // footers pass through and any other type is dropped.
                    when (it) {
                        is SectionLine -> {
                            // 竖排列表单
                            val items = it.data
                            val verticalListAdapter = ListAdapter(VodItemPresenter())
                            verticalListAdapter.addAll(0, items)
                            SectionRow(null, verticalListAdapter, it)
                        }

                        is SectionLineAd -> {
                            if (AdSwitch.isEnabled(AppContext.application)) it
                            else null
                        }
                        is SectionFooter -> {
                            it
                        }
                        else -> null
                    }
                }

                val footer = if (headerOnceKey) emptyList() else listOf(
                    SectionFooter("6")
                )

                val listT = list + footer

                // Refresh clears the old rows before inserting; a page load inserts at the current
                // end.
                if (refresh) {
                    pageAdapter.clear()
                    pageAdapter.addAll(0, listT)
                } else {
                    pageAdapter.addAll(pageAdapter.size(), listT)
                }

                // Paging continues only while the server returns a non-blank next key.
                pageListAdapter.setHasMore(it.data.next.isNotBlank())
            }
        }
        // Same split as a failed result: the error view only for a refresh with nothing shown,
        // otherwise a toast.
        request.onError {
            Logger.log("Re -it ${it.message}")
            // 已经显示的话 则不再显示
            if (refresh && pageAdapter.size() < 1) {
                Logger.log("xxx ${LoadCounter.count}")
                LoadCounter.count++
                stateController.showError()
            } else {
                showToast(ResourceText.string(this, R.string.common_toast_data_fail))
            }
        }

        // Only page loads show the loading dialog; refreshes show none from here.
        if (refresh.not()) {
            LoadingHelper.showLoading(request, this, false, getString(R.string.common_loading))
        }
    }

    override fun onDestroy() {

        // Listeners are detached before super so neither calls back into a destroyed activity.
        binding.tabList.setOnChildViewHolderSelectedListener(null)
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {

        // Ignores the first focus gain and focus leaving the window, where one side is null.
        if (oldFocus == null || newFocus == null) {
            return
        }

        // 判断焦点是否在列表上
        if (newFocus is LinearLayout && newFocus !is ConstraintLayout) {
            Logger.log("fix ----- list focus")
            // The fix is posted so it runs after the current focus change has finished.
            newFocus.post(
                FocusFixRunnable(
                    newFocus
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // The title bar is paused and resumed together with the activity.
        binding.titleBar.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.titleBar.resume()
    }

    override fun initView() {
        // Swapping between loading, empty, error and content views in lytState does not animate
        // its parent layouts.
        binding.lytState.layoutTransition.setAnimateParentHierarchy(false)
        stateController.apply {
            config().apply {
                onRetry = RetryAction(
                    this@VodReleaseActivity
                )

                // obtainView is given a factory that builds a SimpleStateView through its Context
                // constructor; the view is reset before the empty text and image are set, with no
                // button.
                emptyView = { layout ->

                    val stateView = layout.obtainView(
                        SimpleStateView::class.java
                    ) {
                        SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                    } as SimpleStateView
                    stateView.reset()
                    stateView.setMessage(emptyText)
                    stateView.setImage(emptyImage)
                    stateView.setButton(false)
                }

                // Unlike the empty view, the error view loads the remote QR code image and shows
                // the retry button wired to onRetry.
                errorView = { layout ->

                    val stateView = layout.obtainView(
                        SimpleStateView::class.java
                    ) {
                        SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                    } as SimpleStateView
                    stateView.reset()
                    stateView.setMessage(errorText)
                    stateView.loadImage(RemoteConfig.INSTANCE.qrcodeUrl, qrTipRes)
                    stateView.setButton(showRetry, retryText, onRetry)
                }
            }
            // The loading state stays until the first loadData result switches to content or
            // error.
            showLoading()
        }

        binding.run {
            titleBar.titleView().text = title

            window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this@VodReleaseActivity)

            // Falls back to the built-in query list when remote config has none; first() throws if
            // that list is empty as well.
            val releaseVodsQuery = Defaults.config().releaseVodsQuery
            val billboardItem = (if (releaseVodsQuery.isEmpty()) Defaults.defaultReleaseVodsQuery else releaseVodsQuery)
                .first()

            // A non-empty releaseId extra wins over the query's preselected tag.
            currentTagId = if (releaseId.isNotEmpty()) releaseId else billboardItem.selected

            // Marks exactly the matching tab as selected; e.g. ids [a, b, c] with currentTagId b
            // give selectedIndex 1.
            val tabs = billboardItem.data.mapIndexed { index, item ->
                val key = item.id == currentTagId
                if (key) {
                    selectedIndex = index
                }
                item.copy(isSelected = key)
            }

            selectedIndex = maxOf(0, selectedIndex)

            tabList.run {

                // Uses the starting tab as the row's back-target position.
                backTargetPosition = selectedIndex
                mainTitleId = R.id.lyt_tab

                setHorizontalSpacing(DimenUtil.dpToPx(this@VodReleaseActivity.resources, 24))

                setHasFixedSize(true)

                val bridgeAdapter = ItemBridgeAdapter(tabAdapter, null)

                adapter = bridgeAdapter

                FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false)

                setOnChildViewHolderSelectedListener(tabSelectedListener)

                // Every tab view created by the bridge adapter gets a TabClickListener bound to
                // its view holder and this activity.
                bridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                    override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                        if (viewHolder != null) {
                            viewHolder.itemView.setOnClickListener(
                                TabClickListener(
                                    viewHolder, this@VodReleaseActivity
                                )
                            )
                        }
                    }
                })

                // Tabs are added before setSelectedPosition so the chosen position exists in the
                // row.
                tabAdapter.addAll(0, tabs)

                setSelectedPosition(selectedIndex)
            }

            gridList.run {

                // Assigned here, before any loadData call, which reads it unconditionally.
                pageListAdapter = PageListAdapter(pageAdapter)

                pageListAdapter.preloadCount = 3

                // Only a true trigger loads the next page, as a non-refresh load.
                pageListAdapter.loadMoreTrigger.onLoadMore = {
                    if (it) {
                        loadData(false)
                    }
                }

                adapter = pageListAdapter

                // Focus returns to the tab row from the grid's top, left and right edges; the
                // bottom edge does nothing.
                setGridListListener(object : VerticalGridPageView.GridListListener {
                    override fun onBottomEdge() {
                    }

                    override fun onTopEdge() {
                        tabList.requestFocus()
                    }

                    override fun onLeftEdge() {
                        tabList.requestFocus()
                    }

                    override fun onRightEdge() {
                        tabList.requestFocus()
                    }

                    override fun onReachEnd() {
                        // An empty key means the last page has been loaded, so reaching the end
                        // only shows the end-of-list toast.
                        if (pageListAdapter.nextKey.isEmpty()) {
                            this@VodReleaseActivity.showToast(
                                ResourceText.string(this@VodReleaseActivity, R.string.common_toast_more_end)
                            )
                        }
                    }
                })
            }
        }
    }

    private class TabSelectionListener : OnChildViewHolderSelectedListener()
}
