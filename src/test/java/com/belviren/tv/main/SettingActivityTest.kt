/*
 * Drives SettingActivity under Robolectric and checks each settings row against the shared stores
 * it writes: search history, the cache directory, the DoH choice and the skips and core in
 * PlayerConfig. The open helper builds the activity with string extras and runs it through setup,
 * so its views are bound before any tap. Each tap goes through View.tap, which advances the main
 * looper before clicking. In the first test the steps depend on their order: later assertions read
 * the state that earlier taps left, and the final reset must bring back the defaults.
 */
package com.belviren.tv.main

import com.hhk.tv1.waitFor
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.c.data.ItemSearchHistory
import com.c.data.SearchHistory
import com.common.Defaults
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.player.PlayerConfig
import com.support.SearchHistoryStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class SettingActivityTest {
    /**
     * Every extra is put as a string, and with no pairs the intent carries no extras. setup()
     * takes the activity through create, start and resume, so the binding and the first texts are
     * in place when it returns.
     */
    private fun open(vararg extras: Pair<String, String>): SettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    /**
     * This is null until a toast has been shown in the test, which is why the first test waits for
     * a non-null value before it compares.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Confirms whichever dialog opened last. It is called straight after the tap that opens the
     * reset dialog, so that dialog is the one confirmed.
     */
    private fun confirmLatestDialog() = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm_ok).tap()

    @Test
    fun settingsClearChooseCycleCheckAndReset() {
        // Seeds one history entry so that the clear step below has something to remove.
        SearchHistoryStore.history = SearchHistory(listOf(ItemSearchHistory("1", "电影", "vod/1")))
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Empties the cache directory and then writes exactly 1536 bytes, so the size text is
        // known in advance: 1536 / 1024 = 1.5, shown with two decimals as 1.50KB.
        cache.listFiles()?.forEach { it.deleteRecursively() }
        File(cache, "a.bin").writeBytes(ByteArray(1536))

        // With checkUpdate set, the page reports a newer version in a toast. The toast is awaited
        // rather than read at once.
        val page = open("checkUpdate" to "1")
        val b = page.binding
        waitFor { toast() != null }
        assertEquals("发现新版本 2.0.0", toast())
        assertEquals("1.50KB", b.cacheSizeText.text.toString())
        assertEquals("系统", b.dohNameText.text.toString())

        b.setSearch.tap()
        assertEquals(emptyList<ItemSearchHistory>(), SearchHistoryStore.history.list)
        assertEquals("已清除搜索记录", toast())

        b.setCache.tap()
        // The size text reaches zero only after the clear has finished, so the test waits for it
        // before checking that the directory is empty.
        waitFor { b.cacheSizeText.text.toString() == "0.0Byte" }
        assertEquals(0, cache.listFiles()!!.size)

        b.setDoh.tap()
        val list = ShadowDialog.getLatestDialog().findViewById<androidx.leanback.widget.VerticalGridView>(R.id.doh_list)
        // The grid inside the dialog has no child views until it is measured and laid out, so
        // without this step getChildAt(2) would find nothing.
        list.measure(0, 0); list.layout(0, 0, 600, 600)
        (list.getChildAt(2) as TextView).tap()
        // Choosing the third row stores its id as the current DoH and shows its name on the page.
        assertEquals(Defaults.dohList[2].id, Defaults.dohId)
        assertEquals(Defaults.dohList[2].name, b.dohNameText.text.toString())

        // One tap moves each option to its next value: 00:30 for both skips and the EXO core for
        // the player.
        b.setStart.tap()
        assertEquals("00:30", b.startText.text.toString())
        assertEquals("跳过片头已设置为：00:30", toast())
        b.setEnd.tap()
        assertEquals("跳过片尾已设置为：00:30", toast())
        b.setCore.tap()
        assertEquals("播放器内核已设置为：EXO内核", toast())

        // Reset takes effect only after OK is pressed in the confirm dialog. It must restore the
        // DoH name, both skips and the IJK core, both on screen and in PlayerConfig.
        b.btnReset.tap()
        confirmLatestDialog()
        assertEquals("重置成功", toast())
        assertEquals(listOf("系统", "00:00", "00:00", "IJK内核"), listOf(b.dohNameText, b.startText, b.endText, b.coreText).map { it.text.toString() })
        assertEquals(listOf(0, 0, "ijk"), listOf(PlayerConfig.getStartSkip(), PlayerConfig.getEndSkip(), PlayerConfig.getCore()))
    }

    @Test
    fun sizeTextPicksTheLargestUnitWithTwoDecimals() {
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Each case rebuilds the page over a freshly filled cache. 512 bytes stay in bytes as
        // 512.0Byte, and 1536 bytes become 1.50KB. For the last case, 3*1024*1024 + 5243 = 3150971
        // bytes, and 3150971 / 1048576 ≈ 3.005, which rounds to 3.01MB.
        for ((bytes, text) in listOf(512 to "512.0Byte", 1536 to "1.50KB", 3 * 1024 * 1024 + 5243 to "3.01MB")) {
            cache.listFiles()?.forEach { it.deleteRecursively() }
            File(cache, "a.bin").writeBytes(ByteArray(bytes))
            assertEquals(text, open().binding.cacheSizeText.text.toString())
        }
    }

    @Test
    fun optionsCycleToTheNextAndWrapToTheFirst() {
        val page = open()
        val skips = PlayerConfig.getSkipOptions()
        // This expects the end skip to start at the first option: size - 1 taps reach the last
        // option, and one more tap wraps to the first.
        repeat(skips.size - 1) { page.binding.setEnd.tap() }
        assertEquals(skips.last(), PlayerConfig.getEndSkip())
        page.binding.setEnd.tap()
        assertEquals(skips.first(), PlayerConfig.getEndSkip())

        // From a start skip of 45, the next tap gives the first option, the same result as
        // wrapping from the last.
        PlayerConfig.setStartSkip(45)
        page.binding.setStart.tap()
        assertEquals(skips.first(), PlayerConfig.getStartSkip())

        // The core text is looked up in getCoreNames by the stored core key, so the label follows
        // whatever key is stored.
        PlayerConfig.setCore(PlayerConfig.getCoreKeys().last())
        page.binding.setCore.tap()
        assertEquals(PlayerConfig.getCoreKeys().first(), PlayerConfig.getCore())
        assertEquals(PlayerConfig.getCoreNames()[PlayerConfig.getCore()], page.binding.coreText.text.toString())
    }
}
