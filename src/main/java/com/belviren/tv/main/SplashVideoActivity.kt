/*
 * Plays a splash video and then opens the main route. onPageStart releases any earlier player
 * state, sets the URL from the launching intent and attaches an XuTvAdController. It then starts
 * playback through the Android MediaPlayer factory, skipping to videoPosition first when that is
 * positive. A state listener moves on to main when playback completes or fails. Pause, resume and
 * destroy are passed on to the player, and Back and Home are consumed.
 */
package com.belviren.tv.main

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import com.binding.bindView
import com.c.player.controller.XuTvAdController
import com.c.ui.arch.XuArchActivity
import com.delegate.IntentExtra
import com.delegates.IntDelegate
import com.hhk.tv1.R
import com.navigation.NavigationOptions
import com.router.Router
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class SplashVideoActivity : XuArchActivity(R.layout.activity_splash_video) {

    /**
     * Read from the launching intent; empty when the extra is absent.
     */
    private val videoUrl: String by IntentExtra("")
    private val videoPosition: Int by IntDelegate(0)

    private val playerView by bindView<VideoView>(R.id.player)
    val player: VideoView
        get() = playerView

    override fun onPageStart() {
        player.release()
        player.setUrl(videoUrl)
        mController = XuTvAdController(this)
        player.setVideoController(mController)
        player.setScreenScaleType(BaseVideoView.SCREEN_SCALE_DEFAULT)
        player.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                // An error leads to main just as completion does, so a video that cannot play
                // still moves the user on.
                if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED || playState == BaseVideoView.STATE_ERROR) {
                    navigateMain()
                }
            }
        })
        player.setPlayerFactory(AndroidMediaPlayerFactory.create())
        // A position of 0 or less starts from the beginning.
        if (videoPosition > 0) {
            player.skipPositionWhenPlay(videoPosition)
        }
        player.start()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
        // A player caught while still preparing is released as well as paused.
        val isPreparing = player.currentPlayState == BaseVideoView.STATE_PREPARING
        if (isPreparing) {
            player.release()
        }
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    private fun navigateMain() {
        val parm = Bundle()
        val uri = Uri.parse("main")
        Router.navigate(this, uri, parm, null, NavigationOptions())
        finish()
    }

    /**
     * Assigned in onPageStart before it is handed to the player; as a lateinit property, reading
     * it earlier throws.
     */
    private lateinit var mController: XuTvAdController
}
