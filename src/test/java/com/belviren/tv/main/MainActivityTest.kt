/*
 * Robolectric tests of the main screen under StandInApp. They cover tab choice, the user and info
 * boxes, the clock, loading of marketing data and announcements, the first-entry stamp, the update
 * check, the message dot and Back handling. Each launch goes through a controller kept in a list
 * so the After step can tear every instance down. The shared config, sign-in flag and session are
 * then reset so no state leaks into the next test. Request checks compare the entries of
 * ApiStandIn.calls before and after an action.
 */
package com.belviren.tv.main

import com.hhk.tv1.waitFor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.viewpager.widget.ViewPager
import com.ads.AdRepository
import com.api.InitApi
import com.app.core.RemoteConfig
import com.c.data.InitData
import com.app.core.UserSession
import com.c.data.Me
import com.dialogs.ExitDialog
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.service.ServiceLocator
import com.standin.ApiStandIn
import com.standin.MainRoutes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class MainActivityTest {
    /**
     * Holds every launched controller so each can be torn down, since an After method runs even
     * when a test fails midway.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun loadInitData() {
        // The splash's part: the stand-in's init data (tabs mine, home (selected), movie, tv) becomes the config.
        RemoteConfig.initData = runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() }.data
    }

    @After
    fun reset() {
        started.forEach { it.pause().stop().destroy() }
        // Shared singletons go back to empty values. Without this, one test's signed-in user or
        // loaded config would carry into the next.
        RemoteConfig.initData = InitData()
        MainRoutes.signedIn = false
        UserSession.setMe(Me("", ""))
    }

    /**
     * The tab extra is added only when given, so a plain launch takes the config's default tab.
     */
    private fun launch(tab: String? = null): ActivityController<MainActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        if (tab != null) intent.putExtra("tab", tab)
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started.add(it) }.setup()
    }

    /**
     * Looks only at entries added after the given count and locks the list while reading it, as
     * requests may append from other threads.
     */
    private fun answered(path: String, since: Int) = synchronized(ApiStandIn.calls) { ApiStandIn.calls.drop(since).any { it.path == path } }

    private fun MainActivity.tabs() = findViewById<HorizontalGridView>(R.id.tab)
    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.pager)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsTabsUserBoxClockMessagesAndFetchesMarketingAndAnnouncements() {
        MainRoutes.signedIn = true
        // The tabs are mine, home, movie and tv, so "movie" is index 2, and both the tab row and
        // the pager start there.
        val main = launch(tab = "movie").get()
        waitFor("the signed-in profile") { main.text(R.id.txt_userinfo) == "小明" }
        waitFor("the unread dot") { main.shown(R.id.dot_msg) }

        assertEquals(4, main.tabs().adapter!!.itemCount)
        assertEquals(2, main.tabs().selectedPosition)
        assertEquals(2, main.pager().currentItem)
        // Signed in, the user box is hidden and the info box is shown; a guest launch shows the
        // reverse.
        assertFalse(main.shown(R.id.lyt_user))
        assertTrue(main.shown(R.id.lyt_info))
        // The clock shows hours and minutes, two digits each.
        assertTrue(main.text(R.id.txt_datetime).matches(Regex("\\d\\d:\\d\\d")))
        waitFor("marketing data") { AdRepository.getItemInfo("detail_ad") != null }
        waitFor("the running announcements") { main.announcements.map { it.title } == listOf("新版上线") }

        // Changing the tab row's selection moves the pager only later, hence the wait.
        main.tabs().setSelectedPosition(3)
        waitFor("the pager to follow the tab row") { main.pager().currentItem == 3 }
    }

    @Test
    fun tabChoiceTakesTheIntentTabElseTheSelectedOneAndANewIntentSwitches() {
        // An unknown tab key falls back to the config's selected tab, home at index 1.
        assertEquals(1, launch(tab = "nope").get().tabs().selectedPosition)
        val controller = launch()
        val main = controller.get()
        assertEquals(1, main.pager().currentItem)
        assertTrue(main.shown(R.id.lyt_user))
        assertFalse(main.shown(R.id.lyt_info))

        // A new intent to the running activity switches the tab row at once, and the pager catches
        // up later.
        controller.newIntent(Intent().putExtra("tab", "tv"))

        assertEquals(3, main.tabs().selectedPosition)
        waitFor("the pager to follow") { main.pager().currentItem == 3 }
    }

    @Test
    fun firstEntryIsStampedOnceAndTheUpdateCheckRunsFromTheSecondLaunchOn() {
        // The first launch stamps the entry time but sends no update request.
        val before = ApiStandIn.calls.size
        val first = launch().get()
        waitFor("the first profile") { first.entryTime > 0 }
        val stamp = first.entryTime
        assertFalse(answered("app/update", before))

        val again = ApiStandIn.calls.size
        // A second launch does ask for an update and refreshes the profile, while the first
        // activity's stamp stays unchanged.
        launch()
        waitFor("the update check") { answered("app/update", again) }
        waitFor("the refreshed profile") { answered("user/me/refresh", again) }
        assertEquals(stamp, first.entryTime)
    }

    @Test
    fun theMessageDotFollowsTheUnreadSystemCount() {
        val before = ApiStandIn.calls.size
        val main = launch().get()
        // A guest's count is still requested, and after it is handled the dot stays hidden.
        waitFor("the guest's message count") { answered("msg/count", before) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.shown(R.id.dot_msg))

        MainRoutes.signedIn = true
        // Signing in and reloading the profile must end with both the dot and the name shown.
        main.loadMe()

        // the profile and the message count are two requests: either may answer first
        waitFor("the dot and the name after sign-in") { main.shown(R.id.dot_msg) && main.text(R.id.txt_userinfo) == "小明" }
    }

    @Test
    fun backReturnsToTheTabRowThenOffersToExit() {
        val main = launch().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Focus starts on the search box, away from the tab row.
        assertTrue(main.findViewById<View>(R.id.lyt_search).requestFocus())

        // The first Back only returns focus to the tab row's title, with no dialog. The second,
        // pressed from the row, shows the exit dialog.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.tab_main_title, main.tabs().findFocus()?.id)
        assertTrue(ShadowDialog.getLatestDialog() == null)

        main.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog() is ExitDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
