/*
 * The activity builds one VideoView with its controller and setup panel in initView, hands it to
 * the header through VodPlayerFragment, then loads the detail by the "id" extra. Showing the
 * detail picks a source, and the selection chain source, episode, bitrate ends in play(), which
 * restarts the player on the new url; each step rewrites the marked lists and rebinds the setup
 * panel, so its marks always match what plays. A polled check skips the end of the episode, and
 * back or key presses first close the setup panel, then full screen.
 */
package com.belviren.tv.video

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.api.VodApi
import com.app.player.component.XuTvVodSetupView
import com.c.data.PlayUrlItem
import com.c.data.SectionVodDetail
import com.c.data.VodDetail
import com.c.data.VodEpisodeItem
import com.c.data.VodPlaySourcesItem
import com.c.player.controller.XuTvVodStandardController
import com.c.ui.arch.XuArchActivity
import com.hhk.tv1.R
import com.home.rows.SectionDetailPresenter
import com.http.launch
import com.navigation.NavigationOptions
import com.player.PlayerConfig
import com.router.Router
import com.service.ServiceLocator
import com.toast.showToast
import com.vodsetup.PLAYER_TAG
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * The VOD detail and play page (route "vod/detail", extra "id"): the detail header of SectionDetailPresenter with
 * the player in its video area, playing the chosen source's episode at the chosen bitrate. In full screen, MENU
 * or DOWN opens the setup panel, whose choices change what plays.
 */
class VodDetailActivity : XuArchActivity(R.layout.activity_vod_detail), XuTvVodSetupView.OnVodListener,
    SectionDetailPresenter.SectionDetailListener {

    /**
     * Public because VodPlayerFragment takes this view to show in the header.
     */
    lateinit var videoView: VideoView
    lateinit var controller: XuTvVodStandardController
    lateinit var setupView: XuTvVodSetupView
    private lateinit var presenter: SectionDetailPresenter
    private lateinit var holder: SectionDetailPresenter.SectionDetailViewHolder
    /** The detail bound to the header, with its favourite state. */
    private var section: SectionVodDetail? = null

    /** The sources, the chosen source's episodes and the playing episode's bitrates, each with its choice marked. */
    private var sources = emptyList<VodPlaySourcesItem>()
    private var episodes = emptyList<VodEpisodeItem>()
    private var bitrates = emptyList<PlayUrlItem>()

    /** Every second while the episode plays: once it reaches its end less the end skip (as set now), moves it to its end. */
    private val endSkipCheck = object : Runnable {
        override fun run() {
            val skip = PlayerConfig.getEndSkip() * 1000L
            // With an end skip of 90 s on a 3,600,000 ms episode, end is 3,510,000 ms; once the
            // position reaches it, the video jumps to its end and polling stops.
            val end = videoView.duration - skip
            // end > 0 leaves out an unknown duration (0) and episodes shorter than the skip; a
            // paused player stops the polling until it plays again.
            if (skip > 0 && end > 0 && videoView.currentPosition >= end) videoView.seekTo(videoView.duration)
            else if (videoView.isPlaying) videoView.postDelayed(this, 1000)
        }
    }

    override fun initView() {
        videoView = VideoView(this)
        controller = XuTvVodStandardController(this)
        setupView = XuTvVodSetupView(this)
        setupView.setOnControlListener(this)
        controller.addControlComponent(setupView)
        videoView.setVideoController(controller)
        videoView.setScreenScaleType(PlayerConfig.screenScale)
        videoView.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // 1.0 is the player's own speed
                if (playState == VideoView.STATE_PREPARED && PlayerConfig.playSpeed != 1f) videoView.setSpeed(PlayerConfig.playSpeed)
                if (playState == VideoView.STATE_PLAYING) {
                    // Each return to playing, as after a pause, would start one more poll loop
                    // without removing the pending one first.
                    videoView.removeCallbacks(endSkipCheck)
                    videoView.post(endSkipCheck)
                }
            }
        })
        // Registered under PLAYER_TAG, and onDestroy removes it under the same tag.
        VideoViewManager.instance().add(videoView, PLAYER_TAG)
        // The header is built once and only bound later in show(), so the player fragment is in
        // place before any detail arrives.
        presenter = SectionDetailPresenter(supportFragmentManager, VodPlayerFragment())
        presenter.listener = this
        val header = findViewById<FrameLayout>(R.id.detail_header)
        holder = presenter.onCreateViewHolder(header) as SectionDetailPresenter.SectionDetailViewHolder
        header.addView(holder.view)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is not used; a missing "id" extra sends "". Errors are shown as a
        // toast.
        ServiceLocator.get(VodApi::class.java).vodDetail(intent.getStringExtra("id").orEmpty())
            .launch(lifecycleScope) { _, message -> showToast(message) }
            .onSuccess { show(it) }
    }

    private fun show(detail: VodDetail) {
        section = SectionVodDetail(detail, detail.isFavor).also { presenter.onBindViewHolder(holder, it) }
        sources = detail.playSources
        (sources.firstOrNull { it.selected } ?: sources.firstOrNull())?.let { onSourceSelected(it) }
    }

    /** Plays the source's episode at the playing episode's place, else its open one, else its first. */
    override fun onSourceSelected(sourceItem: VodPlaySourcesItem) {
        val list = sourceItem.list
        // episodes still holds the old source's list here, so a change of source keeps the episode
        // number: playing the fourth episode of one source opens the fourth of the next, if it has
        // one.
        val episode = list.getOrNull(episodes.indexOfFirst { it.open }) ?: list.firstOrNull { it.open } ?: list.firstOrNull() ?: return
        // An empty episode list returned above, so the marks on the sources change only when
        // something will play.
        sources = sources.map { it.copy(selected = it == sourceItem) }
        episodes = list
        onEpisodeSelected(episode)
    }

    /** Plays the episode at its chosen bitrate (else its first, else its own url), from the start skip on. */
    override fun onEpisodeSelected(episodeInfo: VodEpisodeItem) {
        // Only the chosen episode stays marked open, which the next change of source relies on to
        // keep the episode number.
        episodes = episodes.map { it.copy(open = it == episodeInfo) }
        val chosen = episodeInfo.playUrls.firstOrNull { it.isSelected } ?: episodeInfo.playUrls.firstOrNull()
        // Marks the chosen bitrate alone; an episode with no bitrates plays its m3u8Url.
        bitrates = episodeInfo.playUrls.map { it.copy(isSelected = it == chosen) }
        setupView.bindData(sources, episodes, bitrates)
        // The start skip is set in seconds; 30 gives a start at 30,000 ms.
        play(chosen?.url ?: episodeInfo.m3u8Url, PlayerConfig.getStartSkip() * 1000L)
    }

    /** Plays the bitrate from where the video is. */
    override fun onPlayUrlSelected(bitrate: PlayUrlItem) {
        bitrates = bitrates.map { it.copy(isSelected = it == bitrate) }
        setupView.bindData(sources, episodes, bitrates)
        play(bitrate.url, videoView.currentPosition)
    }

    private fun play(url: String, position: Long) {
        // release() returns the player to idle, which start() needs in order to open the new url
        // from the given position, not resume the old one.
        videoView.release()
        videoView.setUrl(url)
        videoView.skipPositionWhenPlay(position.toInt())
        videoView.start()
    }

    override fun onFullScreenClick() = videoView.startFullScreen()

    override fun onFeedbackClick() = Router.navigate(this, Uri.parse("feedback"), Bundle(), null, NavigationOptions())

    /** The description button does nothing. */
    override fun onDescClick() {}

    /** Asks for the opposite of the bound favourite state; on success the bound detail and [view] take the new one. */
    override fun onFavorClick(view: View) {
        val section = section ?: return
        ServiceLocator.get(VodApi::class.java).setFavor(intent.getStringExtra("id").orEmpty(), !section.isFavor)
            .launch(lifecycleScope) { _, message -> showToast(message) }
            .onSuccess {
                section.isFavor = it.isFavor
                view.isActivated = it.isFavor
            }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only a key press in full screen with the panel hidden opens it; the key is consumed so
        // it moves no focus.
        if (event.action == KeyEvent.ACTION_DOWN && videoView.isFullScreen && !setupView.isSetupVisible() &&
            (event.keyCode == KeyEvent.KEYCODE_MENU || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        ) {
            setupView.showSetup()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the setup panel first, then leaves full screen, and only then leaves the
        // page.
        when {
            controller.checkSetup() -> controller.resetSetup()
            videoView.isFullScreen -> videoView.stopFullScreen()
            else -> super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onDestroy() {
        // Playback is freed before the view is dropped from the manager, and the superclass call
        // comes last.
        videoView.release()
        VideoViewManager.instance().remove(PLAYER_TAG)
        super.onDestroy()
    }
}
