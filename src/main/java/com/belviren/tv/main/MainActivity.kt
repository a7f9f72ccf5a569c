/*
 * Runs the TV home screen: a leanback tab strip drives a view pager of tab fragments, with a top
 * bar of shortcuts, a clock, user info and an unread-message dot. initView wires the adapters and
 * listeners, loads the profile and message count, builds the tabs from the home config and picks
 * the starting tab. The tab selection listener and the pager share currentIndex and fromPager to
 * stay in step. The global focus listener records the focused view id, and onBackPressed reads it
 * to choose between moving focus back to the tab strip and showing the exit dialog.
 */
package com.belviren.tv.main

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.config.AppStatus
import com.app.core.UserSession
import com.ads.AdRepository
import com.api.MarketingService
import com.api.MeService
import com.api.MsgRepository
import com.api.UserService
import com.binding.bindView
import com.c.data.Announcement
import com.c.data.Tab
import com.c.leanback.ui.ScaleConstraintLayout
import com.c.leanback.ui.TabHorizontalGridView
import com.c.leanback.ui.TabViewPager
import com.c.ui.arch.XuArchActivity
import com.click.setClick
import com.common.Defaults
import com.log.Logger
import com.common.PrefDelegate
import com.common.PrefGetter
import com.common.PrefSetter
import com.dialogs.ExitDialog
import com.dimen.DimenUtil
import com.events.EventBus
import com.events.LiveEvent
import com.delegate.IntentExtra
import com.google.android.material.imageview.ShapeableImageView
import com.hhk.tv1.R
import com.home.AccelerateObserver
import com.home.BindPhoneObserver
import com.calsato.CheckUpdateTask
import com.home.DomainObserver
import com.home.EventObserver
import com.home.InfoClickHandler
import com.home.LoginErrorHandler
import com.home.LoginObserver
import com.home.LoginSuccessHandler
import com.home.MeCompleteHandler
import com.home.MeErrorHandler
import com.home.MeObserver
import com.home.MeSuccessHandler
import com.home.TabFragmentFactory
import com.home.TabPageListener
import com.home.TabScrollTask
import com.home.UpdateCallback
import com.home.VipObserver
import com.images.ImageBinder
import com.netstate.NetworkChecker
import com.netstate.watchNetwork
import com.pager.TabPagerAdapter
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.presenters.TabPresenter
import com.stats.ErrorStats
import com.res.ResourceText
import com.ui.TipPresenter
import com.ui.ViewTracker
import com.update.UpdateManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeCompat

class MainActivity : XuArchActivity(R.layout.activity_main), ViewTreeObserver.OnGlobalFocusChangeListener {
    // Name of the tab to open, taken from the launching intent
    private val tab: String by IntentExtra()
    /**
     * Persisted through PrefDelegate with default 0, so a value below 1 means no visit has been
     * recorded yet; loadMe writes it once, and initView reads it to skip the update check on the
     * first launch.
     */
    var entryTime: Long by PrefDelegate(PrefGetter, PrefSetter, 0L)
    private var isFirstEntry = false
    /**
     * Title view of the currently selected tab item, kept so its activated state can be cleared
     * when another tab is selected.
     */
    private var selectedTitle: TextView? = null
    /**
     * Id of the view that last gained focus, set in onGlobalFocusChanged and compared with
     * tabTitleId in onBackPressed.
     */
    private var focusedViewId = 0
    /**
     * Index the pager was last moved to by the tab selection listener; it starts at 0.
     */
    var currentIndex = 0
    var fromPager = false
    private val refreshEvent = LiveEvent<Any>()
    var announcements: List<Announcement> = emptyList()
    private val lytTop: View by bindView(R.id.lyt_top)
    val tabGrid: TabHorizontalGridView by bindView(R.id.tab)
    private val pager: TabViewPager by bindView(R.id.pager)
    private val bgTop: View by bindView(R.id.bg_top)
    private val barBg: View by bindView(R.id.bar_bg)
    private val txtApp: TextView by bindView(R.id.txt_app)
    private val lytSearch: ScaleConstraintLayout by bindView(R.id.lyt_search)
    private val lytHistory: ScaleConstraintLayout by bindView(R.id.lyt_history)
    private val lytUser: ScaleConstraintLayout by bindView(R.id.lyt_user)
    private val lytInfo: ScaleConstraintLayout by bindView(R.id.lyt_info)
    private val imgInfo: ShapeableImageView by bindView(R.id.img_info)
    private val txtUserinfo: TextView by bindView(R.id.txt_userinfo)
    private val lytMsg: ScaleConstraintLayout by bindView(R.id.lyt_msg)
    private val dotMsg: View by bindView(R.id.dot_msg)
    private val lytConnect: ScaleConstraintLayout by bindView(R.id.lyt_connect)
    private val txtDatetime: TextView by bindView(R.id.txt_datetime)
    private val tabAdapter: ArrayObjectAdapter by lazy { ArrayObjectAdapter(TabPresenter()) }
    /**
     * Built lazily on first use. Confirming finishes the app's tasks and ends the process, while
     * dismissing re-applies the AutoSize density.
     */
    private val exitDialog: ExitDialog by lazy {
        ExitDialog(this, "确定退出" + this.getString(R.string.app_name) + "？",
            onDismiss = { AutoSizeCompat.autoConvertDensityOfGlobal(this.resources) },
            onConfirm = {
                if (!AppStatus.ready) {
                    applicationContext
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // On API 21 and later each app task is finished and removed before
                    // exitProcess(0) stops the process.
                    val activityManager = getSystemService("activity") as? ActivityManager
                    activityManager?.appTasks?.forEach { it.finishAndRemoveTask() }
                }
                exitProcess(0)
            })
    }
    private val tabTitleId = R.id.tab_main_title
    private var isFirstLoad = true
    /**
     * Moves the activated highlight to the newly selected tab title, then switches the pager only
     * when the position really changed. Example: with currentIndex 0, selecting position 2
     * deactivates the old title, activates the new one, sets the pager to page 2, stores 2 and
     * hides barBg.
     */
    private val tabSelectedListener: OnChildViewHolderSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            if (child != null) {
                Logger.log("Main - onSelected: 000 formPager " + fromPager)
                val title = child.itemView.findViewById<TextView>(tabTitleId)
                // On the first callback no title is recorded yet, so the title is activated even
                // when position equals currentIndex, such as an initial position of 0.
                if (selectedTitle == null) {
                    title.isActivated = true
                }
                if (position != currentIndex) {
                    selectedTitle?.isActivated = false
                    title.isActivated = true
                }

                selectedTitle = title
            }

            // Cleared on every callback, including those with a null child.
            fromPager = false
            Logger.log("Main - onSelected page != null: index = " + currentIndex + " -> " + position)
            // Reselecting the current tab does not reset the pager page.
            if (pager != null && position != currentIndex) {
                currentIndex = position
                pager.setCurrentItem(position)
                barBg.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // Back pressed with focus anywhere other than a tab title first returns focus to the tab
        // strip; only when a tab title is focused does it open the exit dialog, and never a second
        // one while one is showing.
        if (tabTitleId != focusedViewId) {
            tabGrid.requestFocus()
        }
        else {
            if (exitDialog.isShowing) return
            exitDialog.show()
        }
    }

    override fun onDestroy() {
        tabGrid.removeOnChildViewHolderSelectedListener(tabSelectedListener)
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // The id is recorded even when oldFocus is null; the redirects and highlight rules below
        // need both views.
        if (newFocus != null) {
            focusedViewId = newFocus.id
        }
        if (newFocus != null && oldFocus != null) {
            // The app label only passes focus on: landing on it sends focus to the search entry.
            if (newFocus.id == R.id.txt_app) {
                lytSearch.requestFocus()
                return
            }

            // Focus landing on a grid container is passed to its first child.
            if (newFocus is HorizontalGridView) {
                newFocus.getChildAt(0)?.requestFocus()
            }

            // Moving between titles transfers the highlight, and entering the strip activates the
            // new title. Leaving the strip keeps the old title activated, so the selected tab
            // stays highlighted while focus is in the page content.
            if (newFocus.id == tabTitleId && oldFocus.id == tabTitleId) {
                newFocus.isActivated = true
                oldFocus.isActivated = false
            }
            else if (newFocus.id == tabTitleId && oldFocus.id != tabTitleId) {
                newFocus.isActivated = true
            }
            else if (newFocus.id != tabTitleId && oldFocus.id == tabTitleId) {
                oldFocus.isActivated = true
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
            super.onNewIntent(intent)
            // setIntent runs before tab is read, so the new intent is the activity's current one
            // when the extra is looked up.
            setIntent(intent)
            val selectedTab = tab
            
            // An empty tab name changes nothing. Otherwise every adapter position whose Tab name
            // matches is selected and its child asked to take focus.
            if (selectedTab.isNotEmpty()) {
                for (position in 0 until tabAdapter.size()) {
                    val item = tabAdapter.get(position)
                    if (item != null && (item as Tab).name == selectedTab) {
                        tabGrid.setSelectedPosition(position)
                        tabGrid.getChildAt(position)?.requestFocus()
                    }
                }
            }

            Logger.log("onNewIntent => intent")
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the AutoSize density each time the screen returns to the foreground.
        AutoSizeCompat.autoConvertDensityOfGlobal(this.resources)
    }

    override fun initView() {
        tabGrid.setHorizontalSpacing(DimenUtil.dpToPx(resources, 40))
        val bridgeAdapter = ItemBridgeAdapter(tabAdapter, null)
        tabGrid.setAdapter(bridgeAdapter)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, FocusHighlight.ZOOM_FACTOR_LARGE, false)
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2)
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        tabGrid.addOnChildViewHolderSelectedListener(tabSelectedListener)
        // On the first entry no update check runs; later entries register a callback and start an
        // automatic (non-manual) check.
        isFirstEntry = entryTime < 1L
        if (!isFirstEntry) {
            UpdateManager.callback = UpdateCallback(this, null)
            UpdateManager.isManual = false
            UpdateManager.checkUpdate(this, onChecked = CheckUpdateTask(this))
        }
        loadMe()
        loadMsgCount()

        val forever = Defaults.forever()
        val url = forever?.url ?: ""
        // Shows the url from Defaults.forever() when it is present and non-empty, otherwise the
        // app name.
        txtApp.text = if (url.isEmpty()) ResourceText.string(this, R.string.app_name) else url
        ViewTracker.track(this.txtApp, "about")
        ViewTracker.track(this.lytSearch, "vod/search")
        ViewTracker.track(this.lytHistory, "user/history")
        ViewTracker.track(this.lytUser, "user/login")
        ViewTracker.track(lytMsg, "user/msg")
        ViewTracker.track(lytConnect, "vod/tv_connect")
        lytInfo.setClick(block = InfoClickHandler(this))

        refreshUserInfo()
        UserSession.bindPhoneState.observe(this, BindPhoneObserver(this))
        UserSession.vipState.observe(this, VipObserver(this))
        UserSession.accelerateState.observe(this, AccelerateObserver(this))
        UserSession.domainState.observe(this, DomainObserver(this))
        UserSession.meState.observe(this, MeObserver(this))
        EventBus.observe(this, "event_read_message") {
            loadMsgCount()
        }
        // Refreshes the HH:mm clock once per second; the loop runs in lifecycleScope, so it is
        // cancelled when the activity is destroyed.
        this.lifecycleScope.launch {
            while (true) {
                val time = Date()
                txtDatetime.setText(SimpleDateFormat("HH:mm", Locale.getDefault()).format(time))
                delay(1000L)
            }
        }

        // 获取首页配置
        val config = Defaults.config()
        val tabs = config.vodTabs
        pager.setAdapter(TabPagerAdapter(supportFragmentManager, tabs, TabFragmentFactory))
        pager.addOnPageChangeListener(TabPageListener(this))
        // Picks the starting tab: the one named by the intent extra, else the first tab flagged
        // isSelected, else -1. Example: for tabs A, B, C with extra "C" the index is 2; with an
        // unmatched extra and B flagged it is 1.
        var index = tabs.indexOfFirst { tab -> tab.name == this.tab }
        if (index < 0) {
            index = tabs.indexOfFirst { tab -> tab.isSelected }
        }
        if (index > -1) {
            pager.setCurrentItem(index)
        }
        // Assigned even when the index is -1; the pager and grid are only positioned for a real
        // index.
        tabGrid.backTargetPosition = index
        tabGrid.mainTitleId = tabTitleId
        tabAdapter.addAll(0, tabs)
        if (index > -1) {
            tabGrid.setSelectedPosition(index)
            // The scroll task is posted so it runs after the grid has handled the new items and
            // selection.
            tabGrid.post(TabScrollTask(this))
        }

        // Marketing info is requested here only when AdRepository holds no items; the network
        // watcher below requests it again.
        if (AdRepository.items.isEmpty()) {
            this.loadMarketingInfo()
        }
        this.lifecycleScope.launch {
            // Each time this callback runs it reloads the profile and the marketing info.
            watchNetwork(this@MainActivity) {
                loadMe()
                this@MainActivity.loadMarketingInfo()
            }
        }
        // The announcements request is made only when online, with the success and error handlers
        // and an extra callback attached to its job.
        if (NetworkChecker.isOnline(this)) {
            val marketingService = ServiceLocator.get(MarketingService::class.java)
            val job = RequestLauncher.launch(
                marketingService.announcements(),
                this.lifecycleScope,
                LoginSuccessHandler
            )
            job.onError(LoginErrorHandler)
            job.callbacks.add(LoginObserver(this))
        }

        // Observers of refreshEvent are bound to this activity's lifecycle.
        this.refreshEvent.observe(this, EventObserver(this))
    }

    private fun loadMarketingInfo() {
        // Offline calls return without a request. Results are saved to AdRepository and their
        // count is logged.
        if (!NetworkChecker.isOnline(this)) {
            return
        }

        val marketingService = ServiceLocator.get(MarketingService::class.java)
        RequestLauncher.launch(
            marketingService.marketingInfo(),
            this.lifecycleScope
        ) {
            AdRepository.save(it)
            Logger.log("Places it=" + it.data.size)
        }
    }

    fun loadMe() {
        if (!NetworkChecker.isOnline(this)) {
            return
        }

        // A session that has a creation time refreshes the profile, with completion handled by
        // MeCompleteHandler. Otherwise the profile is fetched, and the result resets
        // ErrorStats.count, then either stores the profile or shows the returned action as a tip.
        if (UserSession.hasCreatedAt()) {
            if (NetworkChecker.isOnline(this)) {
                val service = ServiceLocator.get(MeService::class.java)
                val job = RequestLauncher.launch(
                    service.refreshMe(),
                    onSuccess = MeSuccessHandler
                )
                job.onError(MeErrorHandler)
                job.onComplete(MeCompleteHandler(this))
            }
        } else {
            val userService = ServiceLocator.get(UserService::class.java)
            val job = RequestLauncher.launch(
                userService.fetchMe(),
                this.lifecycleScope
            ) { result ->
                ErrorStats.count = 0
                if (result.isSuccess) {
                    // A successful result is expected to carry data; a null here throws.
                    UserSession.instance.setMe(result.data!!)
                } else {
                    result.action?.let { TipPresenter.show(this, it) }
                }
            }
            // Each failed fetch adds one to the shared error count.
            job.onError {
                ErrorStats.count++
            }
            job.onComplete {
                // entryTime is written only once, after the first fetch completes, which marks
                // later launches as non-first so the update check runs.
                if (this.entryTime < 1L) {
                    this.entryTime = System.currentTimeMillis()
                }
            }
        }
    }

    fun loadMsgCount() {
        // Runs only when online and the session has a creation time; otherwise the dot is left as
        // it is.
        if (NetworkChecker.isOnline(this) && UserSession.hasCreatedAt()) {
            val messageRepository = ServiceLocator.get(MsgRepository::class.java)
            RequestLauncher.launch(
                messageRepository.fetchMsgCount(),
                this.lifecycleScope
            ) { result ->
                if (result.isSuccess) {
                    ErrorStats.count = 0
                    // The dot shows when the system message count is positive, for example 3 gives
                    // VISIBLE and 0 gives GONE; an unsuccessful result leaves it unchanged.
                    dotMsg.visibility = if (result.data.system > 0) View.VISIBLE else View.GONE
                }
            }.onError {
                ErrorStats.count++
            }
        }
    }

    fun refreshUserInfo() {
        // 登录状态显示用户信息，不显示登录
        lytUser.visibility = if (!UserSession.isLoginBound()) View.VISIBLE else View.GONE
        // The login entry and the user info panel are never shown together; which one is visible
        // follows UserSession.isLoginBound().
        lytInfo.visibility = if (UserSession.isLoginBound()) View.VISIBLE else View.GONE
        if (UserSession.isLoginBound()) {
            // A null avatar becomes an empty string before it is parsed and loaded.
            val avatar = UserSession.me.avatar ?: ""
            val imageLoader = Coil.imageLoader(imgInfo.context)
            val uri = Uri.parse(avatar)
            ImageBinder.prefetch(uri)
            // Coil loads the avatar straight into imgInfo, with the app logo used as placeholder,
            // error and fallback image.
            val imageRequest = ImageRequest.Builder(imgInfo.context).apply {
                data(avatar)
                target(imgInfo) // View 目标包含在 Request 里
                placeholder(R.mipmap.appm_logo)
                error(R.mipmap.appm_logo)
                fallback(R.mipmap.appm_logo)
            }.build()
            imageLoader.enqueue(imageRequest)
            // The nickname is set at once, without waiting for the avatar to load.
            txtUserinfo.text = UserSession.me.nickname
        }
    }
}
