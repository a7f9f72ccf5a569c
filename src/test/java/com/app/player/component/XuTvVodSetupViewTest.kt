/*
 * Robolectric tests of the player setup panel on a 960x540 dp screen. Each test builds a fresh
 * panel in a plain activity and binds two sources, n episodes and one bitrate. It then shows the
 * panel and drains the main looper before checking. The tests cover episode grouping, tab focus
 * and boxes, DPAD moves between the episode, group and tab rows, and the panel hiding after its
 * idle delay. Key presses go through the activity, so the panel's own key handling runs.
 */
package com.app.player.component

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.core.AppContext
import com.c.data.EpisodeGroupItem
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.leanback.ui.KeyEventHorizontalGridView
import com.grouping.EpisodeGrouping
import com.hhk.tv1.R
import com.player.PlayerConfig
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The setup panel's rules: episode grouping, its tabs and its DPAD keys. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class XuTvVodSetupViewTest {
    private lateinit var activity: Activity
    private lateinit var setup: XuTvVodSetupView

    /**
     * Runs before each test, so every test starts with a new activity and a new panel, with the
     * application context and MMKV already set up.
     */
    @Before
    fun panel() {
        AppContext.application = RuntimeEnvironment.getApplication()
        MMKV.initialize(AppContext.application)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        setup = XuTvVodSetupView(activity)
        activity.setContentView(setup)
    }

    /**
     * Builds n episodes with ids e0, e1 and so on. Only the one at index open is marked open, and
     * the default -1 marks none.
     */
    private fun episodes(n: Int, open: Int = -1) = (0 until n).map { VodEpisodeItem(id = "e$it", title = "第${it + 1}集", open = it == open) }

    private fun bind(n: Int, open: Int = -1) {
        // Binding again replaces the panel's data in place, so one test can switch from grouped to
        // ungrouped episodes.
        setup.bindData(listOf(VodPlaySourcesItem(name = "主线"), VodPlaySourcesItem(name = "备用")), episodes(n, open), listOf(PlayUrlItem("1080P", "u")))
        setup.showSetup()
        idle()
    }

    /**
     * Runs everything queued on the main looper now, including posted selection and focus work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun press(keyCode: Int) {
        // Both key down and key up are sent, as a real press would send them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
    }

    private fun focusedIn(id: Int) = setup.findViewById<View>(id).hasFocus()

    @Test
    fun manyEpisodesAreGroupedByTwentyAndTheOpenEpisodesGroupIsChosen() {
        // Exactly 20 episodes give no groups. 45 episodes give three groups of up to 20, the last
        // holding indices 40 to 44.
        assertEquals(emptyList<EpisodeGroupItem>(), EpisodeGrouping.toGroups(episodes(20)))
        val groups = EpisodeGrouping.toGroups(episodes(45))
        assertEquals(listOf("01-20", "21-40", "41-45"), groups.map { it.titleName })
        assertEquals(listOf(40 to 44), groups.drop(2).map { it.startPosition to it.endPosition })

        bind(45, open = 25)
        val groupGrid = setup.findViewById<KeyEventHorizontalGridView>(R.id.info_group)
        assertEquals(View.VISIBLE, groupGrid.visibility)
        // Open episode 25 lies in 20..39, so group 1 is selected, and the episode row selects
        // episode 25 itself.
        assertEquals(1, groupGrid.selectedPosition)
        assertEquals(25, setup.findViewById<KeyEventHorizontalGridView>(R.id.info_episode).selectedPosition)

        bind(12)
        // With 12 episodes there are no groups, so the same grid is hidden.
        assertEquals(View.GONE, groupGrid.visibility)
    }

    @Test
    fun aFocusedTabShowsItsBoxAndUpEntersTheChosenOption() {
        PlayerConfig.playSpeed = 1.25f
        // The panel is created again after the speed is set, so 1.25 is already in place when the
        // panel is built.
        setup = XuTvVodSetupView(activity).also { activity.setContentView(it) }
        bind(3)
        // After showing, the episode tab has focus and is selected. Its first child holds the tab
        // label.
        assertTrue(setup.findViewById<View>(R.id.info_tab_episode).let { it.isFocused && it.isSelected })
        assertEquals("选集", (setup.findViewById<ViewGroup>(R.id.info_tab_episode).getChildAt(0) as TextView).text)

        setup.findViewById<View>(R.id.info_tab_speed).requestFocus()
        // Only the box of the focused tab is visible.
        assertEquals(listOf(R.id.info_box_speed), listOf(R.id.info_box_episode, R.id.info_box_source, R.id.info_box_bitrate, R.id.info_box_speed, R.id.info_box_core, R.id.info_box_other)
            .filter { setup.findViewById<View>(it).visibility == View.VISIBLE })

        press(KeyEvent.KEYCODE_DPAD_UP)
        // Up from the speed tab enters the activated option, here info_speed_2 for 1.25.
        assertTrue(setup.findViewById<View>(R.id.info_speed_2).isFocused)
        setup.findViewById<View>(R.id.info_speed_3).performClick()
        // Clicking info_speed_3 saves 2.0 and moves the activated state to that option.
        assertEquals(2.0f, PlayerConfig.playSpeed)
        assertTrue(setup.findViewById<View>(R.id.info_speed_3).isActivated)
    }

    @Test
    fun upAndDownMoveBetweenTheEpisodesTheGroupsAndTheTab() {
        bind(45)
        // With 45 episodes, Up from the tab reaches the group row first, then the episodes. A
        // third Up is taken by the top row's empty handler.
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(focusedIn(R.id.info_group))
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(focusedIn(R.id.info_episode))
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue("up on the top row stays there", focusedIn(R.id.info_episode))
        // Down retraces the path: the group row, then the episode tab.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(focusedIn(R.id.info_group))
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(setup.findViewById<View>(R.id.info_tab_episode).isFocused)

        bind(12)
        // Without a group row, both moves skip over it.
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue("no groups: up goes to the episodes", focusedIn(R.id.info_episode))
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(setup.findViewById<View>(R.id.info_tab_episode).isFocused)
    }

    @Test
    fun thePanelHidesAfterItsIdleDelay() {
        bind(3)
        assertTrue(setup.isSetupActive())
        // 5.9 s is still inside the idle delay and another 0.2 s passes it, so the delay lies
        // between 5.9 and 6.1 s. Hiding also clears the active state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900))
        assertTrue(setup.isSetupVisible())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(setup.isSetupVisible())
        assertFalse(setup.isSetupActive())
    }
}
