/*
 * Runs SplashActivity and SplashVideoActivity under Robolectric against ApiStandIn and checks what
 * the splash stores before it hands over to MainActivity. The online test waits for the splash to
 * finish, then reads the domain groups, remote config values, ban set and forever URL that were
 * saved. The offline test seeds LocalCache and removes the active network, so the cached init is
 * applied without any new call. An unreachable domain shows that an init error keeps the splash
 * open. The video tests register media info for a URL with ShadowMediaPlayer and advance the main
 * looper so that playback ends or fails.
 */
package com.belviren.tv.main

import com.hhk.tv1.waitFor
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.app.core.RemoteConfig
import com.c.data.Forever
import com.c.data.InitData
import com.common.LocalCache
import com.common.UrlManager
import com.core.DomainManager
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.standin.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class SplashTest {
    /**
     * A getter, so each use reads the application that Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun text(splash: SplashActivity, id: Int) = splash.findViewById<TextView>(id).text.toString()

    @Test
    fun splashFetchesInitStoresItAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("V 1.0.0-h1", text(splash, R.id.txt_ver))
        assertEquals("正在初始化…", text(splash, R.id.txt_loading))

        // The stored values are read only after the splash is finishing, which it does once the
        // init answer has been handled.
        waitFor { splash.isFinishing }
        // The domain in use after init; every expected URL below is built on it.
        val host = DomainManager.currentDomain
        assertEquals("app/init", ApiStandIn.calls.last().path)
        assertEquals("com.belviren.tv.main.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
        // one default per group with URLs: the hy == 0 entry, else the first, under the group id
        assertEquals(listOf("img" to host, "vod" to host), DomainManager.Prefs.domainList.list.map { it.groupId to it.domain })
        // The group list also holds the group that has no URLs, which gets no entry in the domain
        // list above.
        assertEquals(listOf("img", "vod", "empty"), DomainManager.Prefs.groupList.list.map { it.id })
        assertEquals("$host/user/help", RemoteConfig.Values.map["helpUrl"]) // userCenterUrls win over config
        assertEquals("$host/qrcode", RemoteConfig.INSTANCE.qrcodeUrl)
        assertEquals(setOf(host), DomainManager.domainSets.logic)
        assertEquals(setOf("http://blocked.invalid/ad", "http://blocked.invalid/track"), UrlManager.Prefs.banSet)
        assertEquals("$host/forever", LocalCache.getForever()!!.url)
    }

    @Test
    fun offlineSplashAppliesTheCachedInitAndOpensMain() {
        // Saves an init with one blocked URL and one forever address, then clears the active
        // network so the splash has to use this cache.
        LocalCache.saveInitData(InitData(blackUrls = setOf("http://cached.invalid"), forever = listOf(Forever("http://forever.invalid", ""))))
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The call count before opening, used to show that the offline splash makes no API call.
        val calls = ApiStandIn.calls.size

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the queued main-thread work so that the cached init is applied and the hand-over
        // happens before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("http://cached.invalid"), UrlManager.Prefs.banSet)
        assertEquals("永久网址：http://forever.invalid", text(splash, R.id.txt_url))
        assertEquals(calls, ApiStandIn.calls.size)
        assertTrue(splash.isFinishing)
        assertEquals("com.belviren.tv.main.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun initErrorStaysOnTheSplash() {
        // Binding port 0 gets a free local port, and use closes the socket again, so requests to
        // this domain are refused.
        DomainManager.currentDomain = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The failure is detected through the init error logged under the app tag, which is what
        // this waits for.
        waitFor { ShadowLog.getLogsForTag("app").any { it.msg.startsWith("loadInit onError") } }

        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /**
     * Starts the video splash for url, then advances the main looper clock by the given seconds so
     * that playback can end or fail within that time.
     */
    private fun playSplashVideo(url: String, seconds: Long): SplashVideoActivity {
        val intent = Intent(app, SplashVideoActivity::class.java).putExtra("videoUrl", url)
        val activity = Robolectric.buildActivity(SplashVideoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)
        return activity
    }

    @Test
    fun splashVideoPlaysItsUrlAndOpensMainWhenItEnds() {
        val url = ApiStandIn.start() + "/media/splash.mp4"
        // Declares a 2000 ms clip at this address with no preparation delay, so 3 s of looper time
        // runs past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(2000, 0))

        val activity = playSplashVideo(url, 3)

        assertTrue(activity.isFinishing)
        assertEquals("com.belviren.tv.main.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashVideoThatFailsToPlayOpensMain() {
        val url = ApiStandIn.start() + "/media/broken.mp4"
        // The same 2000 ms clip, but with an error scheduled at 500 ms, so 1 s of looper time
        // reaches the error before the clip ends.
        val info = ShadowMediaPlayer.MediaInfo(2000, 0).apply { scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), info)

        val activity = playSplashVideo(url, 1)

        assertTrue(activity.isFinishing)
        assertEquals("com.belviren.tv.main.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
