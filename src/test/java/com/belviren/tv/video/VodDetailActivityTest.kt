/*
 * Runs VodDetailActivity, opened through Router from a vod/detail URI, with ShadowMediaPlayer
 * giving every stream a fixed duration. It checks the detail texts, the stream URL handed to the
 * player, the setup panel choices, favourites and the skip settings. ShadowSpeedMediaPlayer keeps
 * the PlaybackParams it is given, so the speed set on the player can be read back. The url helper
 * reads the private mUrl field of BaseVideoView by reflection, so the stream address can be
 * checked after each change. Playback and the skips are driven by advancing the main looper clock,
 * and idleUntil waits for a given state.
 */
package com.belviren.tv.video

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.hhk.tv1.waitFor
import com.navigation.NavigationOptions
import com.player.PlayerConfig
import com.router.Router
import com.standin.PlayerRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/** The host's media player as Robolectric gives it, keeping the playback speed it is given. */
@Implements(MediaPlayer::class)
class ShadowSpeedMediaPlayer : ShadowMediaPlayer() {
    /**
     * Starts with default params; the setter replaces the whole object, and the getter returns it
     * as stored.
     */
    private var params = PlaybackParams()

    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w960dp-h540dp", shadows = [ShadowSpeedMediaPlayer::class])
class VodDetailActivityTest {
    private lateinit var activity: VodDetailActivity

    private fun idleUntil(what: String, cond: () -> Boolean) = waitFor(what, 10_000, cond)

    /** Opens the detail of [id] as a video item's url does, every stream running [duration] ms. */
    private fun open(id: String, duration: Int) {
        // The provider gives every data source the same duration and no preparation delay, so any
        // URL the page chooses will play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(duration, 0) }
        val app = RuntimeEnvironment.getApplication()
        // Router starts the activity from the URI. The started intent is then taken from the
        // application shadow and used to build the activity, so it carries the extras that Router
        // set.
        Router.navigate(app, Uri.parse("vod/detail?id=$id"), Bundle(), null, NavigationOptions())
        activity = Robolectric.buildActivity(VodDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun url() = BaseVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(activity.videoView) as String

    /** Opens the setup panel's tab [tab] and clicks item [position] of its grid [id]. */
    private fun choose(tab: Int, id: Int, position: Int) {
        activity.setupView.findViewById<View>(tab).requestFocus()
        val grid = activity.setupView.findViewById<BaseGridView>(id)
        grid.selectedPosition = position
        shadowOf(Looper.getMainLooper()).idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aVideoUrlOpensTheDetailAndTheSetupChoicesChangeWhatPlays() {
        PlayerConfig.setStartSkip(30)
        // the host decodes nothing here: every address is a one-minute stream
        open("1001", 60_000)

        idleUntil("playing") { activity.videoView.currentPlayState == VideoView.STATE_PLAYING }
        assertEquals("山海传说", text(R.id.txt_title))
        assertEquals("8.5分", text(R.id.txt_douban))
        assertTrue(text(R.id.txt_desc).startsWith("边城少年"))
        assertEquals(2, activity.findViewById<BaseGridView>(R.id.list_label).adapter!!.itemCount)
        // Takes the host from the actual URL, so only the path and query are compared.
        val host = url().substringBefore("/media/")
        // The defaults on open are source 0, episode 1 and rate 1080P.
        assertEquals("$host/media/stream?vod=1001&source=0&ep=1&rate=1080P", url())
        // A start skip of 30 s seeks to at least 30 000 ms.
        assertTrue("the start skip seeks past the opening", activity.videoView.currentPosition >= 30_000)

        activity.videoView.startFullScreen()
        // Pressing MENU in full screen opens the setup panel.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.setupView.isSetupActive())
        assertEquals(View.VISIBLE, activity.setupView.findViewById<View>(R.id.info_group).visibility)

        // Episode position 24 plays ep=25; the bitrate at position 1 then changes only the rate,
        // to 720P.
        choose(R.id.info_tab_episode, R.id.info_episode, 24)
        assertEquals("$host/media/stream?vod=1001&source=0&ep=25&rate=1080P", url())
        choose(R.id.info_tab_bitrate, R.id.info_bitrate, 1)
        assertEquals("$host/media/stream?vod=1001&source=0&ep=25&rate=720P", url())
        // A new source resets the episode to 1 and keeps the chosen rate. The change is awaited
        // because it is not applied at once.
        choose(R.id.info_tab_source, R.id.info_source, 1)
        idleUntil("the second source") { url().contains("source=1") }
        assertEquals("$host/media/stream?vod=1001&source=1&ep=1&rate=720P", url())

        idleUntil("playing again") { activity.videoView.currentPlayState == VideoView.STATE_PLAYING }
        // Speed option 3 gives 2.0f, and screen option 2 sets match-parent scaling, which is read
        // back through the private field.
        activity.setupView.findViewById<View>(R.id.info_speed_3).performClick()
        activity.setupView.findViewById<View>(R.id.info_screen_2).performClick()
        assertEquals(2.0f, activity.videoView.speed)
        assertEquals(BaseVideoView.SCREEN_SCALE_MATCH_PARENT, BaseVideoView::class.java.getDeclaredField("mCurrentScreenScaleType").apply { isAccessible = true }.get(activity.videoView))

        // Back closes the panel but keeps the player in full screen.
        activity.onBackPressed()
        assertTrue(!activity.setupView.isSetupVisible() && activity.videoView.isFullScreen)
    }

    @Test
    fun theFavouriteButtonTurnsTheVideosFavouriteOnAndOff() {
        open("1002", 60_000)
        idleUntil("the detail") { text(R.id.txt_title).isNotEmpty() }
        val favor = activity.findViewById<View>(R.id.lyt_favor)

        favor.performClick()
        idleUntil("the favourite on") { favor.isActivated }
        // The favourite flag is stored per video id in PlayerRoutes.favors.
        assertEquals(true, PlayerRoutes.favors["1002"])
        // a click within 500 ms of the last one is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        favor.performClick()
        idleUntil("the favourite off") { !favor.isActivated }
        assertEquals(false, PlayerRoutes.favors["1002"])
    }

    @Test
    fun theEndSkipEndsTheEpisodeThatManySecondsEarly() {
        PlayerConfig.setEndSkip(60)
        open("1002", 180_000)
        idleUntil("playing") { activity.videoView.currentPlayState == VideoView.STATE_PLAYING }

        // After 118 s the position is still short of 180 - 60 = 120 s, so the stream plays on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(118))
        assertEquals(VideoView.STATE_PLAYING, activity.videoView.currentPlayState)
        // the end skip is read as it stands: with none it plays on past the duration less 60 s
        PlayerConfig.setEndSkip(0)
        // After about 4 s more the position is past 120 s, yet playback continues while the end
        // skip is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(VideoView.STATE_PLAYING, activity.videoView.currentPlayState)
        PlayerConfig.setEndSkip(60)
        // With 60 s restored, the next 2 s find the position past 120 s and complete the episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, activity.videoView.currentPlayState)
    }
}
