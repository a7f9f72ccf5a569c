/*
 * UI tests of the main screen's tab pages, run against the local server's data. Before each test,
 * the init answer is fetched into RemoteConfig.initData, which must be filled before MainActivity
 * launches. After each test, the launched Activity is torn down and initData is reset to an empty
 * InitData so the next test starts clean. Each test launches MainActivity, optionally on a named
 * tab, waits until that tab's page has laid out all its rows, then checks row texts, visibility,
 * and what a click or key press does.
 */
package com.home

import com.hhk.tv1.waitFor
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.api.InitApi
import com.app.core.RemoteConfig
import com.c.data.InitData
import com.belviren.tv.main.MainActivity
import com.c.leanback.ui.HorizontalGridBannerView
import com.c.leanback.ui.HorizontalGridLineView
import com.c.leanback.ui.TabHorizontalGridView
import com.c.leanback.ui.TabVerticalGridView
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.service.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class TabPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of the launched Activity so close can take it down; it stays null when
     * a test launched nothing.
     */
    private var started: ActivityController<MainActivity>? = null

    @Before
    fun loadInitData() {
        RemoteConfig.initData = runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() }.data
    }

    @After
    fun close() {
        // Runs pause, stop and destroy in lifecycle order, and skips them when nothing was
        // launched.
        started?.pause()?.stop()?.destroy()
        RemoteConfig.initData = InitData()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(tab: String?): MainActivity {
        // A null tab puts a null extra, and the home test then expects the home page.
        val intent = Intent(app, MainActivity::class.java).putExtra("tab", tab)
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started = it }.setup().get()
    }

    /** The page of [tab] once it shows [rows] rows. */
    private fun page(main: MainActivity, tab: String, rows: Int): TabVerticalGridView {
        // The page is the fragment whose "name" argument equals tab, and its root view must be a
        // TabVerticalGridView; first throws if no fragment has that name.
        val grid = main.supportFragmentManager.fragments.first { it.arguments?.getString("name") == tab }.view as TabVerticalGridView
        // Both the adapter count and the laid-out children must equal rows, because the checks use
        // getChildAt and the rows arrive from HTTP answers.
        waitFor("the rows of $tab") { grid.adapter!!.itemCount == rows && grid.childCount == rows }
        return grid
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun homeShowsItsBlocksAsABannerAndLinesOfCardsAndACardOpensItsUrl() {
        // Home has three rows: a banner, today's line and a movie line.
        val grid = page(launch(null), "home", 3)

        val banner = grid.getChildAt(0) as HorizontalGridBannerView
        // The banner fills its title and description only after it selects an item, so the title
        // is waited for.
        waitFor("the selected banner") { banner.txtTitle.text == "新片速递" }
        assertEquals("本周上新的院线电影", banner.txtDesc.text)
        val today = grid.getChildAt(1) as HorizontalGridLineView
        assertEquals(listOf("今日更新", "周三", "更新3部"), listOf(today.txtTitle, today.txtDay, today.txtCount).map { it.text })
        val cards = today.gridView
        // The first card shows a right corner label and a bottom text, the second has no right
        // label, the third no bottom text, and the fourth is the "more" card.
        assertEquals("独播", cards.getChildAt(0).text(R.id.txt_right))
        assertTrue(cards.getChildAt(0).shown(R.id.txt_bottom))
        assertFalse(cards.getChildAt(1).shown(R.id.txt_right))
        assertFalse(cards.getChildAt(2).shown(R.id.txt_bottom))
        assertEquals("查看更多", cards.getChildAt(3).text(R.id.txt_more))
        val movies = grid.getChildAt(2) as HorizontalGridLineView
        // The movie line shows its title block but hides the day block that today's line shows.
        assertTrue(movies.lytTitle.visibility == View.VISIBLE && movies.lytDay.visibility == View.GONE)

        // Clicking the first banner item must start VodReleaseActivity, read from Robolectric's
        // queue of started Activities.
        banner.gridView.getChildAt(0).performClick()
        assertEquals("com.belviren.tv.video.VodReleaseActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun mineShowsTheHistoryRowAndTheMenusAndAMenuOpensItsScreen() {
        // The tab extra opens the mine page directly.
        val main = launch("mine")
        val grid = page(main, "mine", 3)

        val history = grid.getChildAt(0) as HorizontalGridLineView
        assertEquals("观看历史", history.txtTitle.text)
        assertEquals("山海传说", history.gridView.getChildAt(0).text(R.id.txt_title))
        val menus = grid.getChildAt(1) as HorizontalGridLineView
        assertEquals("常用功能", menus.txtTitle.text)
        // The fourth menu entry is the settings one, and its icon must have loaded.
        val setting = menus.gridView.getChildAt(3)
        assertEquals("设置", setting.text(R.id.txt_name))
        assertNotNull(setting.findViewById<ImageView>(R.id.img_icon).drawable)
        // The third row shows no title.
        assertEquals(View.GONE, (grid.getChildAt(2) as HorizontalGridLineView).lytTitle.visibility)

        setting.performClick()
        assertEquals("com.belviren.tv.main.SettingActivity", shadowOf(app).nextStartedActivity.component!!.className)

        // Back inside a page must hand focus to the tab row.
        grid.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.tabGrid.hasFocus())
    }

    @Test
    fun theTabRowGoesBackToItsTargetTabAndMovesOnlyBetweenTitles() {
        // Selection changes take effect only when the looper runs, hence the idle calls around
        // them.
        val tabs: TabHorizontalGridView = launch(null).tabGrid
        idle()
        tabs.setSelectedPosition(3)
        idle()

        // Back from position 3 is consumed and moves to position 1. A second back there is not
        // consumed, so it would go on to the Activity.
        assertTrue(tabs.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, tabs.selectedPosition)
        assertFalse(tabs.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

        // Focus can't leave the first tab to the left, and to the right it moves to the view with
        // id tab_main_title.
        val first = tabs.getChildAt(0)
        assertSame(first, tabs.focusSearch(first, View.FOCUS_LEFT))
        assertEquals(R.id.tab_main_title, tabs.focusSearch(first, View.FOCUS_RIGHT).id)
    }
}
