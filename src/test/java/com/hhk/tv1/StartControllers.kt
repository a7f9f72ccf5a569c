/*
 * Mounts the two player controllers on VideoViews in a plain Activity and drives them with
 * Robolectric's simulated media player. It fetches the detail of VOD 1001 from the local server
 * and fills the VOD controller's episode, source and bitrate lists from the first play source. It
 * wires the controller's selection listener to replay the chosen URL and plays the second
 * episode's m3u8 on the live controller. Finally it prints tab titles and player states and clicks
 * the third episode to show that a choice restarts playback.
 */
package com.hhk.tv1

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.api.VodApi
import com.c.data.PlayUrlItem
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.player.controller.XuTvBaseVodController
import com.c.player.controller.XuTvLiveStandardController
import com.service.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import xyz.doikki.videoplayer.controller.BaseVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * The start's example (README) of the two controllers no page hosts: XuTvBaseVodController and
 * XuTvLiveStandardController, each mounted on a VideoView playing a stand-in stream of VOD 1001.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w960dp-h540dp-land-mdpi")
class StartControllers {
    @Test
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) } // Robolectric's media player plays what it is told about: every stream runs 60 s
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only playSources[0] is used; its list must hold at least two episodes, since the live
        // player plays list[1].
        val source = runBlocking { ServiceLocator.get(VodApi::class.java).vodDetail("1001").first() }.data.playSources[0]

        val vod = XuTvBaseVodController(activity)
        // The lists are filled before mount. The bitrates are the play URLs of the first episode,
        // matching the URL the VOD player starts with.
        vod.episodeItems.addAll(0, source.list)
        vod.sourceItems.add(source)
        vod.bitrateItems.addAll(0, source.list[0].playUrls)
        val vodPlayer = mount(activity, vod, source.list[0].playUrls[0].url)
        // Every selection goes through play. A chosen episode or source plays its first URL.
        vod.setOnControlListener(object : XuTvBaseVodController.OnVodListener {
            override fun onEpisodeSelected(item: VodEpisodeItem) = play(vodPlayer, item.playUrls[0].url)
            override fun onPlaySourceSelected(item: VodPlaySourcesItem) = play(vodPlayer, item.list[0].playUrls[0].url)
            override fun onPlayUrlSelected(item: PlayUrlItem) = play(vodPlayer, item.url)
        })
        val live = XuTvLiveStandardController(activity).apply { inductionWidth = true }
        val livePlayer = mount(activity, live, source.list[1].m3u8Url)
        // Runs the queued main-looper work so the states printed below reflect the simulated
        // player's callbacks.
        shadowOf(Looper.getMainLooper()).idle()

        // Each tab's first child must be the TextView holding its label.
        val tabs = listOf(vod.episodeTab, vod.sourceTab, vod.bitrateTab, vod.speedTab, vod.coreTab, vod.otherTab).map { (it.getChildAt(0) as TextView).text }
        println("XuTvBaseVodController: tabs $tabs, ${vod.episodeItems.size()} episodes, player state ${vodPlayer.currentPlayState}")
        // Adapter position 2 is the third episode; its view holder exists only if the grid has
        // laid that item out, otherwise !! throws.
        vod.episodeGrid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        println("episode 3 chosen, plays     ${vodPlayer.currentPlayState}")
        println("XuTvLiveStandardController on ${source.list[1].m3u8Url}: state ${livePlayer.currentPlayState}, landscape ${live.landscape}")
    }

    /**
     * Adds the VideoView to the Activity's content at full width and 540 px high, then starts url
     * right away.
     */
    private fun mount(activity: Activity, controller: BaseVideoController, url: String) =
        VideoView(activity).apply {
            setVideoController(controller)
            activity.findViewById<FrameLayout>(android.R.id.content).addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 540))
            play(this, url)
        }

    private fun play(player: VideoView, url: String) {
        // Every call releases the player before setUrl and start, so each choice begins from a
        // released player. The looper idle at the end runs the player's queued callbacks before
        // the caller reads the state.
        player.release()
        player.setUrl(url)
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
