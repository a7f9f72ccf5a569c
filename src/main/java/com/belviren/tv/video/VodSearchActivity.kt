/*
 * Runs a TV search screen where an on-screen letter and digit keyboard builds a query, which is
 * sent to the search API with paged results shown in a focusable grid. Keyboard and delete clicks
 * go through onInputChanged, which throttles calls to submitSearch and then search; search feeds
 * SearchResultAdapter and showResultCount. With an empty query, loadData starts the hot-keyword
 * and section-block requests in parallel. Each request's completion bumps loadCount and calls
 * updateResults, which rebuilds the recommendation list from stored history, hot keys and blocks.
 * All status and loading display goes through the shared stateController and txtState.
 */
package com.belviren.tv.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.adapter.ListAdapter
import com.api.ApiService
import com.binding.ViewBindingUtil
import com.c.data.Header
import com.c.data.ItemSearchHistory
import com.c.data.ItemSearchKey
import com.c.data.PageSectionBlocks
import com.c.data.SearchHistory
import com.c.data.SearchHotKey
import com.c.data.SectionSearchHistory
import com.c.data.SectionSearchKey
import com.c.data.VodCommon
import com.c.data.XuSimpleResult
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.c.ui.state.StateLayout
import com.click.setClick
import com.databinding.ActivitySearchBinding
import com.delegate.IntentExtra
import com.dimen.DimenUtil
import com.helper.DebugCounters
import com.request.LoadingHelper
import com.hhk.tv1.R
import com.keyboard.KeywordAdapter
import com.navigation.NavigationOptions
import com.netstate.NetworkChecker
import com.presenter.ItemHolder
import com.presenter.ItemPresenter
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.result.SearchResultAdapter
import com.router.Router
import com.rows.RowPresenter
import com.state.StateConfig
import com.log.Logger
import com.support.SearchContract
import com.support.SearchHistoryStore
import com.toast.showToast

class VodSearchActivity : XuArchActivity(R.layout.activity_search), SearchContract, ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Binds to the first child of the content frame, which is the view the superclass placed there
     * from the layout it was given.
     */
    private val binding: ActivitySearchBinding by ViewBindingUtil.lazyBinding(ActivitySearchBinding::class.java, null) {
        findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /**
     * Created in initView; search and the grid listeners use it, so touching it before initView
     * throws.
     */
    private lateinit var adapter: SearchResultAdapter

    // 0 = idle, 1 = searched and waiting, 2 = input changed again while waiting
    private var searchState = 0

    /**
     * Counts finished recommendation requests, successful or not, because it is bumped in
     * onComplete; updateResults reads it to decide whether both requests have had their chance.
     */
    private var loadCount = 0

    /**
     * Stays null until a hot-key request succeeds; null entries from the payload are filtered out.
     */
    private var hotKeys: List<ItemSearchKey>? = null

    private var blocks: PageSectionBlocks? = null

    /**
     * Attached to lytState on first access, so the first call to any status helper creates the
     * controller.
     */
    private val stateController: StateConfig.Controller by lazy {
        StateConfig().attach(binding.lytState)
    }

    /**
     * An initial keyword from the launching intent, defaulting to empty.
     */
    private val k: String by IntentExtra("")

    /**
     * The keyword last sent to the API; loadData uses its emptiness to choose between searching
     * and loading recommendations.
     */
    private var query = ""

    /**
     * Backs blockList through an ItemBridgeAdapter; updateResults replaces its contents.
     */
    private val itemAdapter: ListAdapter by lazy {
        ListAdapter(ItemPresenter())
    }

    private val rowAdapter: ListAdapter by lazy {
        ListAdapter(RowPresenter())
    }

    /**
     * Fires 500 ms after a change; it searches again only if input changed while waiting, so the
     * latest text is not lost. It always returns the state to 0, so the next change searches at
     * once.
     */
    private val searchRunnable: Runnable = Runnable {
        if (searchState == 2) {
            submitSearch()
        }
        searchState = 0
    }

    /**
     * When isBack is false the connectivity check is skipped. A non-empty query re-runs the search
     * from the first page; otherwise both recommendation requests start together.
     */
    override fun loadData(isBack: Boolean) {
        if (!isBack || NetworkChecker.isOnline(this)) {
            if (query.length > 0) {
                search(isBack)
            } else {
                loadHotKeys()
                loadSearchBlocks()
            }
        } else {
            showStatus("\u7f51\u7edc\u5f02\u5e38")
        }
    }

    override fun onDestroy() {
        // Unregisters the listener added in initView so the decor view does not keep a reference
        // to this activity.
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    /**
     * When focus moves from another view onto a HorizontalGridView itself, focus is handed to its
     * first child. Initial focus (oldFocus null) and empty rows are left alone.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (newFocus != null && oldFocus != null && newFocus is HorizontalGridView) {
            val childAt = newFocus.getChildAt(0)
            childAt?.requestFocus()
        }
    }

    override fun initView() {
        val binding = this.binding
        // Stops state changes inside lytState from also animating its parent layouts.
        this.binding.lytState.layoutTransition.setAnimateParentHierarchy(false)
        val stateController = this.stateController.config()
        // Retry uses isBack = true, so it rechecks the network and restarts from the first page.
        stateController.onRetry = { loadData(true) }
        // All three state factories reuse one SimpleStateView from the layout and create it
        // reflectively with a Context constructor only when none exists. reset clears what the
        // previous state set, and only the error view hides the button.
        stateController.errorView = { layout: StateLayout ->
            val view = layout.obtainView(SimpleStateView::class.java) {
                SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
            } as SimpleStateView
            view.reset()
            view.setMessage(stateController.text)
            view.setImage(stateController.image)
            view.setButton(false)
        }
        stateController.loadingContent = { layout: StateLayout ->
            val view = layout.obtainView(SimpleStateView::class.java) {
                SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
            } as SimpleStateView
            view.reset()
            view.setMessage(stateController.text)
            view.setImage(stateController.image)
        }
        stateController.emptyView = { layout: StateLayout ->
            val view = layout.obtainView(SimpleStateView::class.java) {
                SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
            } as SimpleStateView
            view.reset()
            view.setMessage(stateController.text)
            view.setImage(stateController.image)
        }
        // Starts in the loading state until a request finishes.
        hideStatus()

        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        // Clears the input and query and switches back to recommendations without sending a
        // request or reloading them.
        binding.txtClear.setClick {
            binding.searchInput.setText("")
            query = ""
            showResultCount(0)
        }
        // Does nothing on empty text; otherwise it goes through the same throttle as typing. If
        // the text becomes empty, submitSearch shows a toast and query keeps its old value.
        binding.txtDelete.setClick {
            val text = binding.searchInput.text.toString()
            if (text.isNotEmpty()) {
                binding.searchInput.setText(text.substring(0, text.length - 1))
                onInputChanged()
            }
        }
        // 26 letters, then 1 to 9, then 0, giving 36 keys, which is exactly six rows in the
        // 6-column grid.
        val keywordData = ('A'..'Z').map { it.toString() } + (1..9).map { it.toString() } + "0"
        binding.keywordList.itemAnimator = null
        binding.keywordList.setHasFixedSize(true)
        binding.keywordList.layoutManager = GridLayoutManager(this, 6)
        val keywordAdapter = KeywordAdapter(keywordData)
        // Appends the key to the current text and lets the throttle decide when to search.
        keywordAdapter.onItemClick = { key ->
            binding.searchInput.setText(binding.searchInput.text.toString() + key)
            onInputChanged()
        }
        binding.keywordList.adapter = keywordAdapter
        val blockList = binding.blockList
        blockList.setVerticalSpacing(DimenUtil.dpToPx(resources, 32))
        val blockList2 = binding.blockList
        blockList2.itemAnimator = null
        val itemBridgeAdapter = ItemBridgeAdapter(itemAdapter, null)
        val blockList3 = binding.blockList
        blockList3.adapter = itemBridgeAdapter
        val blockList4 = binding.blockList
        blockList4.focusOffset = -1
        // Pressing left at the grid's edge sends focus to the keyboard and reports the result of
        // requestFocus as handled. Other directions return false so default focus search applies.
        binding.blockList.setGridListListener { direction ->
            if (direction == View.FOCUS_LEFT) {
                binding.keywordList.requestFocus()
            } else {
                false
            }
        }
        // historyGrid is the grid that receives the SearchResultAdapter below, so it shows search
        // results.
        val historyGrid = binding.historyGrid
        historyGrid.setHorizontalSpacing(DimenUtil.dpToPx(resources, 32))
        val historyGrid2 = binding.historyGrid
        historyGrid2.setVerticalSpacing(DimenUtil.dpToPx(resources, 32))
        binding.historyGrid.itemAnimator = null
        adapter = SearchResultAdapter(rowAdapter)
        adapter.itemClickListener =
            object : SearchResultAdapter.OnItemClickListener {
                override fun onItemClick(focusView: View, itemViewHolder: Presenter.ViewHolder, item: Any, position: Int) {
                    // Only VodCommon items react to clicks. The clicked item is put first, then
                    // the stored history is appended. The linked set keeps that order and drops
                    // any later entry equal to the new one, so clicking A with history [B, A]
                    // stores [A, B].
                    if (item is VodCommon) {
                        val common = item
                        val history =
                            linkedSetOf(
                                ItemSearchHistory(
                                    common.id,
                                    common.title,
                                    common.url,
                                    common.image,
                                    common.imagePath,
                                    common.imageGroup,
                                ),
                            )
                        history.addAll(SearchHistoryStore.history.list.filterNotNull())
                        SearchHistoryStore.history = SearchHistory(history.toList())
                        // Opens the item through its URL with empty extras.
                        Router.navigate(
                            this@VodSearchActivity,
                            Uri.parse(common.url),
                            Bundle(),
                            null,
                            NavigationOptions(),
                        )
                    }
                }
            }
        binding.historyGrid.setNumColumns(5)
        binding.historyGrid.focusOffset = 4
        // Clicked or focused result cards zoom by the medium factor.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false)
        adapter.prefetchCount = 8
        // A true signal fetches the next page with search(false), which appends and shows the
        // loading overlay instead of resetting.
        adapter.loadMoreHelper.onLoadMore = {
            if (it) {
                this@VodSearchActivity.search(false)
            }
        }
        val historyGrid3 = binding.historyGrid
        historyGrid3.adapter = adapter
        binding.historyGrid.setGridListListener { direction ->
            if (direction == View.FOCUS_LEFT) {
                binding.keywordList.requestFocus()
            } else {
                false
            }
        }
        // Only the field and query are set here; any later loadData call takes the search branch
        // because query is non-empty.
        if (k.length > 0) {
            this.query = k
            binding.searchInput.setText(query)
            binding.txtClear.requestFocus()
        }
    }

    /**
     * An empty keyword clears query but leaves the input and the visible results untouched.
     */
    override fun onSearch(keyword: String) {
        this.query = keyword
        if (query.length > 0) {
            binding.searchInput.setText(query)
            binding.txtClear.requestFocus()
            search(true)
        }
    }

    // Searches at once on the first change, then at most once per 500 ms while input keeps changing
    private fun onInputChanged() {
        // Each change during the wait moves the timer back. With changes at 0, 300 and 600 ms, the
        // search runs at 0, the timer moves to 800 then 1100 ms, and at 1100 the state is 2, so
        // the current text is searched.
        if (searchState > 0) {
            binding.searchInput.removeCallbacks(searchRunnable)
            binding.searchInput.postDelayed(searchRunnable, 500L)
            searchState = 2
        } else {
            searchState = 1
            binding.searchInput.postDelayed(searchRunnable, 500L)
            submitSearch()
        }
    }

    /**
     * Reads the text field rather than query, so the search uses what is currently shown.
     */
    private fun submitSearch() {
        val searchForm = binding.searchInput.text.toString()
        if (searchForm.length == 0) {
            showToast("\u8f93\u5165\u5f71\u7247\u540d\u79f0\u9996\u5b57\u6bcd\u8fdb\u884c\u641c\u7d22")
            return
        }
        this.query = searchForm
        search(true)
    }

    /**
     * On success it stores blocks and resets the shared error counter; on error it increments the
     * counter, and earlier blocks stay. The three literal arguments are passed through unchanged.
     */
    private fun loadSearchBlocks() {
        val api = ServiceLocator.get(ApiService::class.java)
        val requestJob =
            RequestLauncher.launch(
                api.getSearchBlocks("10007", "0", "0"),
                lifecycleScope,
            ) { payload: XuSimpleResult<PageSectionBlocks> ->
                if (payload.isSuccess) {
                    Logger.log("xxx ${DebugCounters.errorCount}")
                    DebugCounters.errorCount = 0
                    blocks = payload.data
                }
            }
        requestJob.onError { error: Throwable ->
            Logger.log("xxx ${DebugCounters.errorCount}")
            DebugCounters.errorCount++
        }
        // Runs after success or error, so updateResults is called once per finished request.
        requestJob.onComplete {
            loadCount++
            updateResults()
        }
    }

    /**
     * Mirrors loadSearchBlocks with a separate counter; a failure leaves any earlier hotKeys in
     * place.
     */
    private fun loadHotKeys() {
        val api = ServiceLocator.get(ApiService::class.java)
        val requestJob =
            RequestLauncher.launch(api.getHotKeys(), lifecycleScope) { payload: XuSimpleResult<SearchHotKey> ->
                if (payload.isSuccess) {
                    DebugCounters.hotKeyCount = 0
                    hotKeys = payload.data.keywords.filterNotNull()
                }
            }
        requestJob.onError { error: Throwable ->
            DebugCounters.hotKeyCount++
        }
        requestJob.onComplete {
            loadCount++
            updateResults()
        }
    }

    /**
     * isBack true means a fresh search: it checks the network, shows loading and resets the
     * adapter before nextKey is read. False means the next page and skips the network check.
     */
    private fun search(isBack: Boolean) {
        Logger.log("sss " + this.query)
        if (isBack && !NetworkChecker.isOnline(this)) {
            showStatus("\u7f51\u7edc\u5f02\u5e38")
        } else {
            if (isBack) {
                hideStatus()
                adapter.reset("")
            }
            val api = ServiceLocator.get(ApiService::class.java)
            val requestJob =
                RequestLauncher.launch(
                    api.search(this.query, adapter.pageSize, adapter.nextKey),
                    lifecycleScope,
                ) { payload ->
                    if (payload.isSuccess) {
                        // pageSize and nextKey come from the adapter, which is told through isBack
                        // whether this is a new search. A positive total switches to the result
                        // layout.
                        if (isBack) {
                            hideStateText()
                        }
                        adapter.submit(payload.data, isBack)
                        showResultCount(payload.data.total)
                    } else if (isBack) {
                        stateController.showError()
                    }
                }
            requestJob.onError { error: Throwable ->
                if (isBack) {
                    stateController.showError()
                }
            }
            // The blocking loading overlay is used only for page loads, because a fresh search
            // already shows the state layout's loading view.
            if (!isBack) {
                LoadingHelper.showLoading(
                    requestJob,
                    this,
                    false,
                    getString(R.string.common_loading),
                )
            }
        }
    }

    private fun updateResults() {
        // At zero nothing has finished yet, so both loads are started again.
        if (loadCount == 0) {
            hideStatus()
            loadHotKeys()
            loadSearchBlocks()
        } else {
            val history = SearchHistoryStore.history.list.filterNotNull()
            // With no history and at least two completed requests, missing hot keys and blocks
            // mean nothing can be shown. The status message is shown, and the old list is kept.
            if (history.isEmpty() && loadCount > 1) {
                val collection = hotKeys
                if (!(
                        collection != null && !collection.isEmpty()
                    ) &&
                    blocks == null
                ) {
                    showStatus("\u63a8\u8350\u8bf7\u6c42\u5f02\u5e38")
                    return
                }
            }
            if (loadCount < 1) {
                Logger.log("wait $loadCount = ${hotKeys?.size} | ${blocks != null}")
            } else {
                // From the first completion on, the list is rebuilt. So after one request it may
                // hold only that request's part, and it is rebuilt in full after the second.
                hideStateText()
                showResultCount(0)
                val hotKeys = hotKeys
                val blocks = blocks
                val mutableList = ArrayList<Any>()
                // Sections are added in the order history, hot keys, then each block.
                // ItemHolder.wrap may return null, and such entries are dropped.
                if (history.isNotEmpty()) {
                    ItemHolder.wrap(
                        SectionSearchHistory(
                            "history",
                            Header("\u641c\u7d22\u8bb0\u5f55"),
                            history,
                        ),
                    )?.let {
                        mutableList.add(it)
                    }
                }
                if (hotKeys != null && !hotKeys.isEmpty()) {
                    ItemHolder.wrap(
                        SectionSearchKey(
                            "searchKey",
                            Header("\u641c\u7d22\u70ed\u8bcd"),
                            hotKeys,
                        ),
                    )?.let {
                        mutableList.add(it)
                    }
                }
                if (blocks != null) {
                    val list = blocks.blocks
                    if (list != null) {
                        list.forEach {
                            ItemHolder.wrap(it)?.let {
                                mutableList.add(it)
                            }
                        }
                    }
                }
                // Clearing first makes the rebuild replace the list rather than append to it.
                itemAdapter.clear()
                itemAdapter.addAll(0, mutableList)
            }
        }
    }

    private fun showResultCount(count: Int) {
        val hasResults = count > 0
        // Exactly one of the result layout and the block list is visible:
        // results when count > 0, otherwise the recommendations.
        binding.lytResult.visibility = if (hasResults) View.VISIBLE else View.GONE
        binding.blockList.visibility = if (!hasResults) View.VISIBLE else View.GONE
        // The count is inserted into a fixed message, and showing 0 still updates the text.
        binding.resultCountText.text = "\u5171${count}\u6761\u8bb0\u5f55"
    }

    /**
     * Hides the text status and shows the real content in lytState.
     */
    private fun hideStateText() {
        binding.txtState.visibility = View.GONE
        stateController.showContent()
    }

    /**
     * Pairs the visible message with the error state, whose view has no button.
     */
    private fun showStatus(value: String) {
        val binding = this.binding
        binding.txtState.visibility = View.VISIBLE
        binding.txtState.text = value
        stateController.showError()
    }

    /**
     * Hiding the text status here also puts lytState into its loading view.
     */
    private fun hideStatus() {
        val binding = this.binding
        binding.txtState.visibility = View.GONE
        stateController.showLoading()
    }
}
