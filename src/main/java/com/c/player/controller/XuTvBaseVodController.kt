/*
 * Builds the TV on-demand info panel. It looks up tab, grid and option views by id and backs four
 * leanback grids with ListAdapter lists of episodes, episode groups, play sources and play URLs.
 * It wires the grids' and tabs' click, focus and key listeners with this controller. The speed,
 * core and screen option rows and the two skip-time labels start from values read from
 * PlayerConfig. Property initializers and the two init blocks run in declaration order, so the
 * wiring block must stay below the view lookups it uses. OnVodListener, stored in listener,
 * declares callbacks for episode, play source and play URL selections.
 */
package com.c.player.controller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseGridView
import com.adapter.ListAdapter
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.leanback.ui.KeyEventConstraintLayout
import com.c.leanback.ui.KeyEventHorizontalGridView
import com.player.PlayerConfig
import com.vodsetup.BitrateClickListener
import com.vodsetup.BitrateKeyDown
import com.vodsetup.BitrateKeyUp
import com.vodsetup.CoreSelectionHandler
import com.vodsetup.CoreTabKeyUp
import com.vodsetup.EpisodeSelectListener
import com.vodsetup.EpisodeFocusListener
import com.vodsetup.EpisodeKeyDown
import com.vodsetup.EpisodeKeyUp
import com.vodsetup.EpisodeTabKeyUp
import com.vodsetup.GroupFocusListener
import com.vodsetup.GroupKeyDown
import com.vodsetup.GroupKeyUp
import com.vodsetup.OtherTabKeyUp
import com.vodsetup.PositionStartClickListener
import com.vodsetup.ScreenSelectionHandler
import com.vodsetup.SourceClickListener
import com.vodsetup.SourceKeyDown
import com.vodsetup.SourceKeyUp
import com.vodsetup.SpeedSelectionHandler
import com.vodsetup.SpeedTabKeyUp
import com.vodsetup.TabLabelFormatter
import com.vodsetup.TabSwitchListener
import com.dimen.DimenUtil
import com.focus.FlagPair
import com.adapter.EpisodeAdapter
import com.hhk.tv1.R
import com.listener.PositionEndClickListener
import com.presenter.PlaySourcePresenter
import com.presenter.EpisodePresenter
import com.presenter.PlayUrlPresenter
import com.presenter.EpisodeGroupPresenter
import com.selector.OptionSelector
import com.selector.TabSwitcher
import com.util.StringUtil

class XuTvBaseVodController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : XuTvBaseController(context, attrs, defStyleAttr) {

    /**
     * Null until setOnControlListener or a direct assignment supplies one.
     */
    var listener: OnVodListener? = null

    /**
     * Each ListAdapter pairs a presenter with an item list, and init wraps each one in an
     * EpisodeAdapter for its grid, so what is put into these lists is what the grids show.
     */
    val episodeItems = ListAdapter(EpisodePresenter())
    val groupItems = ListAdapter(EpisodeGroupPresenter())
    val sourceItems = ListAdapter(PlaySourcePresenter())
    val bitrateItems = ListAdapter(PlayUrlPresenter())

    var flags: FlagPair? = FlagPair(2, false)

    init {
        val bottomContainer: LinearLayout = findViewById(R.id.info_bottom_container)
    }

    /**
     * Tab header views looked up by id. In init, episodeTab, otherTab, speedTab and coreTab get
     * key-up listeners, while sourceTab and bitrateTab get none here.
     */
    val episodeTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_episode)
    val sourceTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_source)
    val bitrateTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_bitrate)
    val speedTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_speed)
    val coreTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_core)
    val otherTab = findViewById<KeyEventConstraintLayout>(R.id.info_tab_other)

    /**
     * Containers of the option views that the speed, core and screen OptionSelectors below are
     * built on.
     */
    val speedBox = findViewById<LinearLayout>(R.id.info_box_speed)
    val coreBox = findViewById<LinearLayout>(R.id.info_box_core)
    val screenBox = findViewById<LinearLayout>(R.id.info_lyt_screen)

    /**
     * The two position views are click targets, and the two TextViews show the formatted start and
     * end skip values from PlayerConfig.
     */
    val positionStart = findViewById<ConstraintLayout>(R.id.info_position_start)
    val positionEnd = findViewById<ConstraintLayout>(R.id.info_position_end)
    val startTimeText = findViewById<TextView>(R.id.txt_position_start)
    val endTimeText = findViewById<TextView>(R.id.txt_position_end)

    /**
     * Both maps are keyed by the same six tab ids: the first pairs each tab with the box id it
     * belongs to, and the second gives each tab a string key. A tab added to one map needs an
     * entry in the other.
     */
    var tabSwitcher = TabSwitcher(
        findViewById<LinearLayout>(R.id.info_tab),
        findViewById<FrameLayout>(R.id.info_tab_box), mapOf(
            R.id.info_tab_episode to R.id.info_box_episode,
            R.id.info_tab_source to R.id.info_box_source,
            R.id.info_tab_bitrate to R.id.info_box_bitrate,
            R.id.info_tab_speed to R.id.info_box_speed,
            R.id.info_tab_core to R.id.info_box_core,
            R.id.info_tab_other to R.id.info_box_other
        ), mapOf(
            R.id.info_tab_episode to "episode",
            R.id.info_tab_source to "source",
            R.id.info_tab_bitrate to "bitrate",
            R.id.info_tab_speed to "speed",
            R.id.info_tab_core to "core",
            R.id.info_tab_other to "other"
        ))

    /**
     * Maps each speed option view to a playback rate. Init passes config.playSpeed to select, so a
     * saved 1.25 corresponds to info_speed_2 here.
     */
    val speedSelector = OptionSelector(
        speedBox, mapOf(
            R.id.info_speed_1 to 1.0f,
            R.id.info_speed_2 to 1.25f,
            R.id.info_speed_3 to 2.0f
        ))

    /**
     * Core options are keyed by strings rather than numbers, and init hands config.getCore() to
     * select against these three values.
     */
    val coreSelector = OptionSelector(
        coreBox, mapOf(
            R.id.info_core_1 to "ijk",
            R.id.info_core_2 to "sys",
            R.id.info_core_3 to "exo"
        ))

    /**
     * Screen options carry the integer values 0, 3 and 5, and init calls select with
     * config.screenScale against this map.
     */
    val screenSelector = OptionSelector(
        screenBox, mapOf(
            R.id.info_screen_1 to 0,
            R.id.info_screen_2 to 3,
            R.id.info_screen_3 to 5
        ))

    /**
     * These grids expose keyEventUpListener and keyEventDownListener properties, which init
     * assigns alongside the adapters.
     */
    val episodeGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_episode)
    val groupGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_group)
    val sourceGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_source)
    val bitrateGrid = findViewById<KeyEventHorizontalGridView>(R.id.info_bitrate)

    /**
     * Configures the four grids and attaches listeners. Kotlin runs initializers in source order,
     * so this block must follow the property lookups above, or it would read properties that are
     * not yet initialized.
     */
    init {
        // Item animations are turned off for every grid. Episodes are 24 dp apart horizontally and
        // 0 dp vertically, converted to pixels with the grid's own resources.
        episodeGrid.itemAnimator = null
        episodeGrid.setHorizontalSpacing(DimenUtil.dpToPx(episodeGrid.resources, 24))
        episodeGrid.setVerticalSpacing(DimenUtil.dpToPx(episodeGrid.resources, 0))
        // The episode and group grids share low-edge window alignment with a 10 percent offset.
        // The source and bitrate grids keep their defaults.
        episodeGrid.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        episodeGrid.windowAlignmentOffsetPercent = 10f

        // Episode items get both a click listener and a focus listener, each holding this
        // controller.
        val episodeAdapter = EpisodeAdapter(episodeItems)
        episodeAdapter.itemClickListener = EpisodeSelectListener(this)
        episodeAdapter.focusChangeListener = EpisodeFocusListener(this)
        episodeGrid.adapter = episodeAdapter

        groupGrid.itemAnimator = null
        groupGrid.setHorizontalSpacing(DimenUtil.dpToPx(groupGrid.resources, 32))
        groupGrid.setVerticalSpacing(DimenUtil.dpToPx(groupGrid.resources, 0))
        groupGrid.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        groupGrid.windowAlignmentOffsetPercent = 10f

        // The group grid gets a focus listener but no item click listener. Its spacing is wider
        // than the other grids, at 32 dp.
        val groupAdapter = EpisodeAdapter(groupItems)
        groupAdapter.focusChangeListener = GroupFocusListener(this)
        groupGrid.adapter = groupAdapter

        sourceGrid.itemAnimator = null
        sourceGrid.setHorizontalSpacing(DimenUtil.dpToPx(sourceGrid.resources, 24))
        sourceGrid.setVerticalSpacing(DimenUtil.dpToPx(sourceGrid.resources, 0))

        // The source and bitrate adapters get click listeners only, with no focus listeners.
        val sourceAdapter = EpisodeAdapter(sourceItems)
        sourceAdapter.itemClickListener = SourceClickListener(this)
        sourceGrid.adapter = sourceAdapter

        bitrateGrid.itemAnimator = null
        bitrateGrid.setHorizontalSpacing(DimenUtil.dpToPx(bitrateGrid.resources, 24))
        bitrateGrid.setVerticalSpacing(DimenUtil.dpToPx(bitrateGrid.resources, 0))

        val bitrateAdapter = EpisodeAdapter(bitrateItems)
        bitrateAdapter.itemClickListener = BitrateClickListener(this)
        bitrateGrid.adapter = bitrateAdapter

        // PlayerConfig is used as an object. Its start and end skip values pass through
        // StringUtil.format before reaching the labels.
        val config = PlayerConfig
        startTimeText.text = StringUtil.format(config.getStartSkip())
        endTimeText.text = StringUtil.format(config.getEndSkip())

        // TabLabelFormatter is assigned as a shared object, while TabSwitchListener is built
        // around this controller.
        tabSwitcher.labelFormatter = TabLabelFormatter
        tabSwitcher.switchListener = TabSwitchListener(this)

        // Listeners built with this keep a reference to the controller. EpisodeKeyUp,
        // SourceKeyUp and BitrateKeyUp are assigned as shared instances with no
        // controller argument.
        episodeTab.setKeyEventUpListener(EpisodeTabKeyUp(this))
        // The group grid handles both key-up and key-down events with listeners bound to this
        // controller.
        groupGrid.keyEventUpListener = GroupKeyUp(this)
        groupGrid.keyEventDownListener = GroupKeyDown(this)
        episodeGrid.keyEventUpListener = EpisodeKeyUp
        episodeGrid.keyEventDownListener = EpisodeKeyDown(this)
        sourceGrid.keyEventUpListener = SourceKeyUp
        sourceGrid.keyEventDownListener = SourceKeyDown(this)
        bitrateGrid.keyEventUpListener = BitrateKeyUp
        bitrateGrid.keyEventDownListener = BitrateKeyDown(this)

        // Of the tabs, only these three and episodeTab receive key-up handling in this block.
        otherTab.setKeyEventUpListener(OtherTabKeyUp(this))
        speedTab.setKeyEventUpListener(SpeedTabKeyUp(this))
        coreTab.setKeyEventUpListener(CoreTabKeyUp(this))

        // Each selector is set to its saved value before its handler is assigned, so the initial
        // select runs before this code attaches a handler. All three handlers are shared objects.
        speedSelector.select(config.playSpeed)
        speedSelector.onSelected = SpeedSelectionHandler

        coreSelector.select(config.getCore())
        coreSelector.onSelected = CoreSelectionHandler

        screenSelector.select(config.screenScale)
        screenSelector.onSelected = ScreenSelectionHandler

        // Both skip positions respond to clicks. The end listener receives an extra argument of 1
        // that the start listener does not.
        positionStart.setOnClickListener(PositionStartClickListener(this))
        positionEnd.setOnClickListener(PositionEndClickListener(this, 1))
    }

    /**
     * Same effect as assigning listener directly, and it replaces any earlier listener.
     */
    fun setOnControlListener(listener: OnVodListener) {
        this.listener = listener
    }

    /**
     * Declares one callback for each selectable item type: episodes, play sources and play URLs.
     */
    interface OnVodListener {
        fun onEpisodeSelected(item: VodEpisodeItem)
        fun onPlaySourceSelected(item: VodPlaySourcesItem)
        fun onPlayUrlSelected(item: PlayUrlItem)
    }

    /**
     * Resource id of the layout this controller reports to its superclass.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_video_dk_tv_vod
    }
}
