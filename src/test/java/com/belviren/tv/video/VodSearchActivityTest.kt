/*
 * Tests the keyboard search in VodSearchActivity against ApiStandIn on a 1280x720 dp screen. It
 * covers the hot-word blocks, paged results, focus moving back to the keyboard, search throttling,
 * the history kept in SearchHistoryStore, and the offline message. The launch helper builds a
 * fresh activity and binds ActivitySearchBinding to the first child of the content root, so b
 * always refers to the current activity's views. The type helper turns a key into its position in
 * the keyboard grid and clicks it, and searches lists the keyword of each search call in order.
 */
package com.belviren.tv.video

import com.hhk.tv1.waitFor
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.databinding.ActivitySearchBinding
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.standin.ApiStandIn
import com.support.SearchHistoryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w1280dp-h720dp")
class VodSearchActivityTest {
    private lateinit var activity: VodSearchActivity
    private lateinit var b: ActivitySearchBinding

    private fun launch() {
        activity = Robolectric.buildActivity(VodSearchActivity::class.java).setup().get()
        b = ActivitySearchBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Wraps the shared waitFor with a fixed label and a 10_000 limit for this file's tests.
     */
    private fun waitFor(condition: () -> Boolean) = waitFor("the condition", 10_000, condition)

    /** The visible texts under [view], in layout order. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(key: String) {
        // The keyboard runs from A to Z, then 1 to 9, then 0, which makes 36 keys: "S" is index 18
        // and "0" is index 35. An unknown key gives -1, so no view holder is found and the !!
        // throws.
        val index = ('A'..'Z').map { it.toString() }.plus((1..9).map { it.toString() }).plus("0").indexOf(key)
        b.keywordList.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /**
     * The keyword of every search call in order, read while holding the list's lock.
     */
    private fun searches() = synchronized(ApiStandIn.calls) { ApiStandIn.calls.filter { it.path == "search" }.map { it.params["keyword"] } }

    private fun result(position: Int): View {
        // Scrolls first, because rows off screen have no view holder.
        b.historyGrid.scrollToPosition(position)
        waitFor { b.historyGrid.findViewHolderForAdapterPosition(position) != null }
        return b.historyGrid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun searchesPagesOpensAndClears() {
        launch()
        waitFor { b.blockList.adapter!!.itemCount == 3 }
        assertEquals(listOf("搜索热词", "山海传说", "星河彼岸", "龙门飞甲", "日落大道"), texts(b.blockList.getChildAt(0)))
        assertEquals("大家都在搜", texts(b.blockList.getChildAt(1))[0])
        val firstKey = b.blockList.getChildAt(0).findViewById<ViewGroup>(R.id.row_grid).getChildAt(0)
        firstKey.requestFocus()
        // The return value is discarded, yet the keyboard has focus afterwards, so on this page
        // the call itself moves focus to the left.
        firstKey.focusSearch(View.FOCUS_LEFT)
        assertTrue(b.keywordList.hasFocus())

        type("S")
        // The first page shows 20 of the 28 results; focusing row 15 loads the rest with next=20.
        waitFor { b.resultCountText.text == "共28条记录" }
        assertEquals(View.VISIBLE, b.lytResult.visibility)
        assertEquals(View.GONE, b.blockList.visibility)
        assertEquals(20, b.historyGrid.adapter!!.itemCount)
        result(15).requestFocus()
        waitFor { b.historyGrid.adapter!!.itemCount == 28 }
        assertEquals("20", ApiStandIn.calls.last { it.path == "search" }.params["next"])
        result(10).requestFocus()
        result(10).focusSearch(View.FOCUS_LEFT)
        assertTrue(b.keywordList.hasFocus())

        // Clicking a result records it in the history and opens the detail page with its id.
        result(0).performClick()
        assertEquals(listOf("山海传说"), SearchHistoryStore.history.list.map { it!!.title })
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("1001", opened.getStringExtra("id"))

        // Lets 500 ms of looper time pass before the next click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        b.txtDelete.performClick()
        assertEquals("", b.searchInput.text.toString())
        assertEquals("输入影片名称首字母进行搜索", ShadowToast.getTextOfLatestToast())
        assertEquals("共28条记录", b.resultCountText.text)

        // Clearing hides the results and brings the blocks back, while delete above only empties
        // the input and keeps the results.
        b.txtClear.performClick()
        assertEquals(View.GONE, b.lytResult.visibility)
        assertEquals(View.VISIBLE, b.blockList.visibility)
    }

    @Test
    fun typingSearchesAtOnceThenAtMostOncePer500ms() {
        launch()
        val before = searches().size
        type("S")
        type("N")
        type("W")
        // 499 ms is just short of the 500 ms interval, so only the immediate search for S can have
        // gone out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499))
        // waits for the first call without running the main looper, so nothing else can be sent meanwhile
        val end = System.currentTimeMillis() + 10_000
        while (searches().size == before && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("S"), searches().drop(before))
        // One more millisecond completes the interval and the pending SNW search is sent; typing S
        // after that sends SNWS.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        waitFor { searches().size == before + 2 }
        type("S")
        waitFor { searches().size == before + 3 }
        assertEquals(listOf("S", "SNW", "SNWS"), searches().drop(before))
        waitFor { b.resultCountText.text == "共1条记录" }
    }

    @Test
    fun aClickedResultGoesFirstInTheHistoryOnce() {
        launch()
        type("S")
        waitFor { b.historyGrid.adapter!!.itemCount == 20 }
        // Clicks 1002, then 1001, then 1002 again: the repeated id moves to the front and is not
        // added a second time.
        result(1).performClick()
        result(0).performClick()
        result(1).performClick()
        assertEquals(listOf("1002", "1001"), SearchHistoryStore.history.list.map { it!!.id })

        // A new launch shows the history as its own first block, newest first, which raises the
        // block count to four.
        launch()
        waitFor { b.blockList.adapter!!.itemCount == 4 }
        assertEquals(listOf("搜索记录", "山海往事", "山海传说"), texts(b.blockList.getChildAt(0)))
    }

    @Test
    fun offlineShowsTheNetworkMessage() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Making a disconnected Wi-Fi network the active one causes the page to show its offline
        // state on launch.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED),
        )
        launch()
        assertEquals(View.VISIBLE, b.txtState.visibility)
        assertEquals("网络异常", b.txtState.text)
    }
}
