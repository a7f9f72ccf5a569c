/*
 * Shows the splash player's ad_loading view only while the player is preparing or buffering, and
 * hides it otherwise. It decides this again on every play-state change, after the base controller
 * has handled that change.
 */
package com.c.player.controller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hhk.tv1.R
import xyz.doikki.videoplayer.controller.BaseVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * The splash video's controller: no controls, only a loading spinner while the video prepares or
 * buffers.
 */
class XuTvAdController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.layout_video_dk_tv_ad

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // Every other state hides the spinner, including playing, paused and error.
        val loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING
        findViewById<View>(R.id.ad_loading).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
