/*
 * Opens VodRankActivity and VodReleaseActivity with an id extra and checks both the rows shown and
 * the exact requests sent. The before field fixes ApiStandIn's call count when the test instance
 * is created, so calls sees only this test's requests. The texts helper reads a grid's laid-out
 * children and gives "null" for any child whose text view is hidden. Rank tab moves and release
 * tab clicks are checked for repeated or collapsed loads, release paging is driven by moving focus
 * downwards, and a failed first load is retried from the error page.
 */
package com.belviren.tv.video

import com.hhk.tv1.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.standin.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The ranking and release pages against the API stand-in (rank lists by tag, release pages by next key). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class RankReleaseTest {
    /**
     * JUnit creates a new instance for each test, so this holds the count at the start of that
     * test.
     */
    private val before = ApiStandIn.calls.size

    private fun <A : Activity> open(cls: Class<A>, extra: String, value: String): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, value)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The calls of [path] this test made, each as "tagId" or "tagId/next". */
    private fun calls(path: String) = synchronized(ApiStandIn.calls) {
        ApiStandIn.calls.drop(before).filter { it.path == path }.map { listOfNotNull(it.params["tagId"], it.params["next"]).joinToString("/") }
    }

    /**
     * The null-safe chain ends in toString, so a missing row, a missing view or a hidden view
     * gives "null" and shows up in the assertion instead of throwing.
     */
    private fun text(row: View?, id: Int) = row?.findViewById<TextView>(id)?.takeIf { it.isShown }?.text.toString()

    private fun texts(grid: RecyclerView, id: Int) = (0 until grid.childCount).map { text(grid.getChildAt(it), id) }

    @Test
    fun rankShowsTheFirstRankingsTagsWithTheGivenOneChosenAndItsList() {
        val activity = open(VodRankActivity::class.java, "rankingId", "2")
        val list = activity.findViewById<VerticalGridView>(R.id.rank_list)
        // The list rows appear only after the ranking answer has been bound.
        waitFor { list.childCount > 0 }

        assertEquals(listOf("电影", "电视剧", "综艺", "动漫"), texts(activity.binding.verticalGrid, R.id.txt_tab))
        // rankingId 2 selects the second tab.
        assertEquals(1, activity.binding.verticalGrid.selectedPosition)
        assertEquals(listOf("城南旧事录", "一念山海"), texts(list, R.id.txt_title))
    }

    @Test
    fun rankTabReselectSendsNoRequestAndFastMovesCollapseIntoOneLoad() {
        val activity = open(VodRankActivity::class.java, "rankingId", "")
        // With an empty rankingId, the page starts on tag 1.
        waitFor { calls("vod/ranking") == listOf("1") }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))

        activity.setupSubPage()
        // Three selections are made 50 ms apart. The expected calls show what happens: position 2
        // loads tag 3 at once, position 3 sends nothing, and position 0 loads tag 1 after the 600
        // ms idle.
        for (position in listOf(2, 3, 0)) {
            activity.binding.verticalGrid.selectedPosition = position
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))

        waitFor { calls("vod/ranking").size == 3 }
        assertEquals(listOf("1", "3", "1"), calls("vod/ranking"))
    }

    private fun openRelease(): Pair<VodReleaseActivity, RecyclerView> {
        val activity = open(VodReleaseActivity::class.java, "releaseId", "")
        val grid = activity.findViewById<RecyclerView>(R.id.grid_list)
        // Waits for all seven rows; by then the page has already followed the next keys through
        // three requests, as the next test's first assertion shows.
        waitFor { grid.adapter!!.itemCount == 7 }
        return activity to grid
    }

    @Test
    fun releasePagesInLinesByNextKeyUntilTheFooterAndToastsAtTheEnd() {
        val (activity, grid) = openRelease()

        // The first request has no next key, and each later request sends the next key from the
        // previous answer: 2, then 4.
        assertEquals(listOf("9999/", "9999/2", "9999/4"), calls("vod/release"))
        val tabs = activity.findViewById<RecyclerView>(R.id.tab_list)
        assertEquals(listOf("全部", "电影", "电视剧", "综艺", "动漫"), texts(tabs, R.id.txt_tab))
        assertEquals(true, tabs.getChildAt(0).isActivated)
        assertEquals("本周新片", text(grid.getChildAt(0), R.id.txt_header))

        // D-pad down as the window moves focus: the next view in that direction takes it
        repeat(8) {
            val focused = activity.window.decorView.findFocus()
            focused.focusSearch(View.FOCUS_DOWN)?.takeIf { it !== focused }?.requestFocus(View.FOCUS_DOWN)
            shadowOf(getMainLooper()).idle()
        }
        // Position 6 is the last of the seven rows. It shows the footer once there are no more
        // pages, and a further attempt shows a toast instead of sending a request.
        assertEquals("— 已经到底了 —", text(grid.findViewHolderForAdapterPosition(6)?.itemView, R.id.txt_footer))
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast())
        // Still three calls: reaching the end sends no fourth request.
        assertEquals(3, calls("vod/release").size)
    }

    @Test
    fun releaseTabLoadsItsFirstPageOnceAndReselectSendsNoRequest() {
        val (activity, grid) = openRelease()
        val tabs = activity.findViewById<RecyclerView>(R.id.tab_list)

        // The first click on tab 3 loads its first page (tagId 3, no next key); the second click
        // on the same tab must add nothing.
        tabs.getChildAt(3).performClick()
        waitFor { grid.adapter!!.itemCount == 2 }
        tabs.getChildAt(3).performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals(listOf("9999/", "9999/2", "9999/4", "3/"), calls("vod/release"))
        assertEquals("综艺速递", text(grid.getChildAt(0), R.id.txt_header))
    }

    @Test
    fun releaseFailedFirstLoadShowsTheErrorPageWhoseRetryLoadsAgain() {
        // The releaseId x makes the first load fail, so the state page's retry button appears
        // instead of the grid.
        val activity = open(VodReleaseActivity::class.java, "releaseId", "x")
        val retry = { activity.findViewById<Button>(R.id.state_button) }
        waitFor { retry()?.isShown == true }

        assertEquals(false, activity.findViewById<View>(R.id.grid_list).isShown)
        retry().performClick()
        waitFor { calls("vod/release").size == 2 }
        // The retry repeats the same first-page request.
        assertEquals(listOf("x/", "x/"), calls("vod/release"))
    }
}
