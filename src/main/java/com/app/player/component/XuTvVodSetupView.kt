/*
 * Builds a TV settings panel for on-demand playback in the player's control layer: a tab row for
 * episode, source, bitrate, speed, core and other options, each tab switching a content box. The
 * constructor inflates the layout, connects four grids to list adapters and syncs the speed, core,
 * screen and skip-position controls from PlayerConfig. bindData refills the lists and posts
 * scrolls to the current entries. showSetup displays the panel and starts an auto-hide timer that
 * key and touch input restart. Every visibility change passes through the overridden
 * setVisibility, so an outside callback sees it.
 */
package com.app.player.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.vodsetup.TabLabelFormatter
import com.vodsetup.TabSwitchListener
import com.vodsetup.EpisodeTabKeyUp
import com.vodsetup.GroupKeyUp
import com.vodsetup.GroupKeyDown
import com.vodsetup.EpisodeKeyUp
import com.vodsetup.EpisodeKeyDown
import com.vodsetup.SourceKeyUp
import com.vodsetup.SourceKeyDown
import com.vodsetup.BitrateKeyUp
import com.vodsetup.BitrateKeyDown
import com.vodsetup.OtherTabKeyUp
import com.vodsetup.SpeedTabKeyUp
import com.vodsetup.CoreTabKeyUp
import com.vodsetup.SpeedSelectionHandler
import com.vodsetup.CoreSelectionHandler
import com.vodsetup.ScreenSelectionHandler
import com.vodsetup.PositionStartClickListener
import com.vodsetup.EpisodeSelectListener
import com.vodsetup.EpisodeFocusListener
import com.vodsetup.GroupFocusListener
import com.vodsetup.SourceClickListener
import com.vodsetup.BitrateClickListener
import com.vodsetup.EpisodeScrollRunnable
import com.vodsetup.SourceScrollRunnable
import com.vodsetup.GroupScrollRunnable
import com.listener.PositionEndClickListener
import com.runnable.HideSetupRunnable
import com.controlcomponent.SetupComponent
import com.controlcomponent.SetupChecker
import com.selector.OptionSelector
import com.selector.TabSwitcher
import com.dimen.DimenUtil
import com.player.PlayerConfig
import com.util.StringUtil
import com.log.Logger
import com.c.data.EpisodeGroupItem
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.leanback.ui.KeyEventConstraintLayout
import com.c.leanback.ui.KeyEventHorizontalGridView
import com.hhk.tv1.R
import com.adapter.ListAdapter
import com.adapter.EpisodeAdapter
import com.focus.FlagPair
import com.grouping.EpisodeGrouping
import com.presenter.PlayUrlPresenter
import com.presenter.EpisodePresenter
import com.presenter.EpisodeGroupPresenter
import com.presenter.PlaySourcePresenter

import kotlin.jvm.JvmOverloads
import kotlin.jvm.internal.Ref

import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * Acts both as a player control component and as the setup panel for the show/hide and check
 * contracts; every hideOn* callback from those contracts ends in hideSetup.
 */
class XuTvVodSetupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IControlComponent, SetupComponent,
    SetupChecker {

    /**
     * Milliseconds from the last restart until hideRunnable runs; showSetup and both dispatch
     * overrides reschedule it with this delay.
     */
    private var autoHideDelay = 6000L
    /**
     * Set true by showSetup and false by hideSetup; isSetupActive checks it together with
     * visibility, and key events need it to restart the timer.
     */
    private var setupShown = false
    /**
     * Stays null until attach is called, so until then the full-screen check in dispatchKeyEvent
     * fails and key input never restarts the timer.
     */
    private var controlWrapper: ControlWrapper? = null

    /**
     * Gets every value passed to setVisibility once it is assigned, including GONE from hideSetup
     * and from onPlayerStateChanged.
     */
    private var visibilityCallback: ((Int) -> Unit)? = null

    /**
     * Each adapter is bound to its grid in init and cleared and refilled by bindData.
     */
    private val episodeAdapter = ListAdapter(EpisodePresenter())

    private val groupAdapter = ListAdapter(EpisodeGroupPresenter())

    private val sourceAdapter = ListAdapter(PlaySourcePresenter())

    private val bitrateAdapter = ListAdapter(PlayUrlPresenter())

    /**
     * Each scheduling call removes any pending instance before posting it again, so this view has
     * at most one pending from these calls.
     */
    private val hideRunnable: Runnable = HideSetupRunnable(this)

    private var tabSwitcher: TabSwitcher<String>

    private val speedTab: KeyEventConstraintLayout

    private val otherTab: KeyEventConstraintLayout

    private val speedBox: LinearLayout

    private val coreBox: LinearLayout

    private val screenBox: LinearLayout

    private val positionStartBox: ConstraintLayout

    private val positionEndBox: ConstraintLayout

    private val positionStartText: TextView

    private val positionEndText: TextView

    private val speedSelector: OptionSelector<Float>

    private val coreSelector: OptionSelector<String>

    private val episodeTab: KeyEventConstraintLayout

    private val episodeGrid: KeyEventHorizontalGridView

    private val groupGrid: KeyEventHorizontalGridView

    private val sourceTab: KeyEventConstraintLayout

    private val sourceGrid: KeyEventHorizontalGridView

    private val bitrateTab: KeyEventConstraintLayout

    private val bitrateGrid: KeyEventHorizontalGridView

    private val coreTab: KeyEventConstraintLayout

    private val screenSelector: OptionSelector<Int>

    private var selectionHelper: FlagPair? = null
    /**
     * Public and writable directly; setOnControlListener assigns the same field.
     */
    var controlListener: OnVodListener? = null

    init {
        // Starts hidden, since 8 is View.GONE. visibilityCallback is declared above this block and
        // is still null here, so the override forwards nothing.
        this.setVisibility(8)
        LayoutInflater.from(this.getContext())
            .inflate(R.layout.layout_video_dk_tv_vod_setup, this, true)
        selectionHelper = FlagPair(2, false)
        val bottomContainer = findViewById<LinearLayout>(R.id.info_bottom_container)
        episodeTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_episode)
        sourceTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_source)
        bitrateTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_bitrate)
        speedTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_speed)
        coreTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_core)
        otherTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_other)
        speedBox = findViewById<LinearLayout>(R.id.info_box_speed)
        coreBox = findViewById<LinearLayout>(R.id.info_box_core)
        screenBox = findViewById<LinearLayout>(R.id.info_lyt_screen)
        positionStartBox = findViewById<ConstraintLayout>(R.id.info_position_start)
        positionEndBox = findViewById<ConstraintLayout>(R.id.info_position_end)
        positionStartText = findViewById<TextView>(R.id.txt_position_start)
        positionEndText = findViewById<TextView>(R.id.txt_position_end)
        // tab id -> content box id, and tab id -> tab key
        tabSwitcher = TabSwitcher(
            findViewById<LinearLayout>(R.id.info_tab),
            findViewById<FrameLayout>(R.id.info_tab_box),
            mapOf(
                R.id.info_tab_episode to R.id.info_box_episode,
                R.id.info_tab_source to R.id.info_box_source,
                R.id.info_tab_bitrate to R.id.info_box_bitrate,
                R.id.info_tab_speed to R.id.info_box_speed,
                R.id.info_tab_core to R.id.info_box_core,
                R.id.info_tab_other to R.id.info_box_other
            ),
            mapOf(
                R.id.info_tab_episode to "episode",
                R.id.info_tab_source to "source",
                R.id.info_tab_bitrate to "bitrate",
                R.id.info_tab_speed to "speed",
                R.id.info_tab_core to "core",
                R.id.info_tab_other to "other"
            )
        )
        // Maps each speed option view to its playback rate.
        speedSelector = OptionSelector<Float>(
            this.speedBox, mapOf(
                R.id.info_speed_1 to 1.0f,
                R.id.info_speed_2 to 1.25f,
                R.id.info_speed_3 to 2.0f
            )
        )
        coreSelector = OptionSelector<String>(
            this.coreBox, mapOf(
                R.id.info_core_1 to "ijk",
                R.id.info_core_2 to "sys",
                R.id.info_core_3 to "exo"
            )
        )
        screenSelector = OptionSelector<Int>(
            this.screenBox, mapOf(
                R.id.info_screen_1 to 0,
                R.id.info_screen_2 to 3,
                R.id.info_screen_3 to 5
            )
        )
        episodeGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_episode)
        groupGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_group)
        sourceGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_source)
        bitrateGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_bitrate)
        // The episode grid has no item animator, a 24 dp gap between items and a 10 percent window
        // alignment offset. The group grid below is set up the same way, with a 32 dp gap.
        episodeGrid.setItemAnimator(null)
        episodeGrid.setHorizontalSpacing(DimenUtil.dpToPx(episodeGrid.getResources(), 24))
        episodeGrid.setVerticalSpacing(DimenUtil.dpToPx(episodeGrid.getResources(), 0))
        episodeGrid.setWindowAlignment(1)
        episodeGrid.setWindowAlignmentOffsetPercent(10.0f)
        // Only the episode grid reports both clicks and focus changes. The group grid gets only a
        // focus listener, and the source and bitrate grids only click listeners.
        episodeGrid.setAdapter(EpisodeAdapter(this.episodeAdapter).apply {
            itemClickListener = EpisodeSelectListener(this@XuTvVodSetupView)
            focusChangeListener = EpisodeFocusListener(this@XuTvVodSetupView)
        })
        groupGrid.setItemAnimator(null)
        groupGrid.setHorizontalSpacing(DimenUtil.dpToPx(groupGrid.getResources(), 32))
        groupGrid.setVerticalSpacing(DimenUtil.dpToPx(groupGrid.getResources(), 0))
        groupGrid.setWindowAlignment(1)
        groupGrid.setWindowAlignmentOffsetPercent(10.0f)
        groupGrid.setAdapter(EpisodeAdapter(this.groupAdapter).apply {
            focusChangeListener = GroupFocusListener(this@XuTvVodSetupView)
        })
        // The source and bitrate grids keep their default window alignment, unlike the episode and
        // group grids.
        sourceGrid.setItemAnimator(null)
        sourceGrid.setHorizontalSpacing(DimenUtil.dpToPx(sourceGrid.getResources(), 24))
        sourceGrid.setVerticalSpacing(DimenUtil.dpToPx(sourceGrid.getResources(), 0))
        sourceGrid.setAdapter(EpisodeAdapter(this.sourceAdapter).apply {
            itemClickListener = SourceClickListener(this@XuTvVodSetupView)
        })
        bitrateGrid.setItemAnimator(null)
        bitrateGrid.setHorizontalSpacing(DimenUtil.dpToPx(bitrateGrid.getResources(), 24))
        bitrateGrid.setVerticalSpacing(DimenUtil.dpToPx(bitrateGrid.getResources(), 0))
        bitrateGrid.setAdapter(EpisodeAdapter(this.bitrateAdapter).apply {
            itemClickListener = BitrateClickListener(this@XuTvVodSetupView)
        })
        positionStartText.setText(StringUtil.format(PlayerConfig.getStartSkip()))
        positionEndText.setText(StringUtil.format(PlayerConfig.getEndSkip()))
        tabSwitcher.labelFormatter = TabLabelFormatter
        tabSwitcher.switchListener = TabSwitchListener(this)
        episodeTab.setKeyEventUpListener(EpisodeTabKeyUp(this))
        groupGrid.keyEventUpListener = GroupKeyUp(this)
        groupGrid.keyEventDownListener = GroupKeyDown(this)
        // EpisodeKeyUp, SourceKeyUp and BitrateKeyUp are assigned as shared objects without a
        // reference to this view; the other key handlers are created bound to it.
        episodeGrid.keyEventUpListener = EpisodeKeyUp
        episodeGrid.keyEventDownListener = EpisodeKeyDown(this)
        sourceGrid.keyEventUpListener = SourceKeyUp
        sourceGrid.keyEventDownListener = SourceKeyDown(this)
        bitrateGrid.keyEventUpListener = BitrateKeyUp
        bitrateGrid.keyEventDownListener = BitrateKeyDown(this)
        otherTab.setKeyEventUpListener(OtherTabKeyUp(this))
        speedTab.setKeyEventUpListener(SpeedTabKeyUp(this))
        coreTab.setKeyEventUpListener(CoreTabKeyUp(this))
        // Each selector is synced from PlayerConfig before its onSelected handler is assigned, so
        // that first select cannot reach the handler.
        speedSelector.select(PlayerConfig.playSpeed)

        speedSelector.onSelected = SpeedSelectionHandler

        // PlayerConfig.getCore() should return one of "ijk", "sys" or "exo" for an option to
        // match.
        coreSelector.select(PlayerConfig.getCore())

        coreSelector.onSelected = CoreSelectionHandler

        screenSelector.select(PlayerConfig.screenScale)

        screenSelector.onSelected = ScreenSelectionHandler

        positionStartBox.setOnClickListener(PositionStartClickListener(this))

        positionEndBox.setOnClickListener(PositionEndClickListener(this, 1))

    }

    fun setOnControlListener(onVodListener: OnVodListener) {
        this.controlListener = onVodListener
    }

    fun setVisibilityCallback(callback: ((Int) -> Unit)?) {
        this.visibilityCallback = callback
    }

    /**
     * Restarts the auto-hide timer on key down (action 0) only when the player is full screen, the
     * panel is visible and showSetup has run. Every event is still passed to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (this.controlWrapper?.isFullScreen == true && getVisibility() == 0 && setupShown) {
            if (event.action == 0) {
                removeCallbacks(this.hideRunnable)
                postDelayed(this.hideRunnable, this.autoHideDelay)
                Logger.debug("setup key delay")
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Unlike key input, any touch down (action 0) restarts the timer, whatever the visibility or
     * full-screen state.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == 0) {
            removeCallbacks(this.hideRunnable)
            postDelayed(this.hideRunnable, this.autoHideDelay)
            Logger.debug("setup touch delay")
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    override fun onPlayStateChanged(playState: Int) {

    }

    /**
     * Any player state other than 11 hides the panel directly through setVisibility and leaves
     * setupShown as it was. isSetupActive still returns false afterwards, because it also requires
     * visibility.
     */
    @SuppressLint("SwitchIntDef")
    override fun onPlayerStateChanged(state: Int) {
        if (state != 11) {
            setVisibility(8)
        }
    }

    override fun setProgress(duration: Int, position: Int) {

    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun hideOnError() {
        hideSetup()
    }

    override fun hideOnPause() {
        hideSetup()
    }

    override fun hideOnPlayEnd() {
        hideSetup()
    }

    override fun hideOnReset() {
        hideSetup()
    }

    override fun hideOnStop() {
        hideSetup()
    }

    /**
     * Checks visibility only; isSetupActive also requires setupShown.
     */
    override fun isSetupVisible(): Boolean {
        return getVisibility() == 0
    }

    override fun isSetupActive(): Boolean {
        val shown = getVisibility() == 0
        return (shown && setupShown)
    }

    /**
     * Raises the panel above its siblings, makes it fully opaque and restarts the timer. Only then
     * does it select the episode tab by its key.
     */
    override fun showSetup() {
        bringToFront()
        setVisibility(0)
        setAlpha(1.0f)
        setupShown = true
        removeCallbacks(this.hideRunnable)
        postDelayed(this.hideRunnable, this.autoHideDelay)
        tabSwitcher.selectTab("episode")
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    override fun getView(): View {
        return this
    }


    /**
     * Overridden so every visibility change, from any caller, reaches visibilityCallback after the
     * view's own state is updated.
     */
    override fun setVisibility(value: Int) {
        super.setVisibility(value)
        visibilityCallback?.invoke(value)
    }

    /**
     * Outward callbacks for episode, source and play URL choices, held in controlListener.
     */
    interface OnVodListener {
        fun onEpisodeSelected(episodeInfo: VodEpisodeItem)
        fun onSourceSelected(sourceItem: VodPlaySourcesItem)
        fun onPlayUrlSelected(bitrate: PlayUrlItem)
    }

    companion object {
        const val NO_STATE = 0
    }

    /**
     * Hides with View.GONE and clears setupShown. It leaves any pending hideRunnable in place.
     */
    fun hideSetup() {
        this.setVisibility(8)
        this.setupShown = false
    }

    /**
     * Replaces the contents of all four lists and posts scrolls to the current episode, its group
     * and the selected source. The group and source steps both depend on the episode index worked
     * out first.
     */
    fun bindData(
        sources: List<VodPlaySourcesItem>,
        episodeList: List<VodEpisodeItem>,
        playUrlItemList: List<PlayUrlItem>
    ) {
        // The current episode is the first one whose open flag is true. With none open, or with an
        // empty list, index 0 is used.
        var currentIndex = episodeList.indexOfFirst { it.open }
        if (currentIndex < 0) {
            currentIndex = 0
        }
        episodeAdapter.clear()
        episodeAdapter.addAll(0, episodeList)
        Logger.debug("setup-data = toEp - $currentIndex")
        // post queues the scroll on the grid's message queue, so it runs after the adapter has
        // been refilled.
        episodeGrid.post(EpisodeScrollRunnable(this, currentIndex))
        // Stays 0, the IntRef default, when no group range contains currentIndex.
        val selectedGroupIndex = Ref.IntRef()
        // A group is selected when currentIndex lies within its inclusive start to end range; if
        // ranges overlap, the last match wins. Example: groups 0-9, 10-19 and 20-24 with
        // currentIndex 12 mark only index 1 selected, so selectedGroupIndex becomes 1.
        val groupItems = EpisodeGrouping.toGroups(episodeList).mapIndexed { index, groupItem ->
            val selected = groupItem.startPosition <= currentIndex && groupItem.endPosition >= currentIndex
            if (selected) {
                selectedGroupIndex.element = index
            }
            groupItem.copy(isSelected = selected)
        }
        // The whole group row is hidden when grouping yields no groups, and no group scroll is
        // posted in that case.
        groupGrid.setVisibility(if (groupItems.isNotEmpty()) View.VISIBLE else View.GONE)
        Logger.debug("setup-data = toGroup - " + selectedGroupIndex.element)
        groupAdapter.clear()
        if (groupItems.isNotEmpty()) {
            groupAdapter.addAll(0, groupItems)
            // The runnable receives the IntRef object itself rather than a copy of its current
            // value.
            groupGrid.post(GroupScrollRunnable(this, selectedGroupIndex))
        }
        sourceAdapter.clear()
        sourceAdapter.addAll(0, sources)
        // The first source flagged selected is the current one, otherwise 0, and 0 is used even
        // when sources is empty.
        var selectedSourceIndex = sources.indexOfFirst { it.selected }
        if (selectedSourceIndex < 0) {
            selectedSourceIndex = 0
        }
        sourceGrid.post(SourceScrollRunnable(this, selectedSourceIndex))
        bitrateAdapter.clear()
        // Bitrates are listed with no scroll posted to any entry.
        bitrateAdapter.addAll(0, playUrlItemList)
    }
}
