/*
 * Extends the standard live-TV video controller with orientation-aware padding. When
 * inductionWidth is on, it records whether the playing video is wider than tall. For portrait
 * video in full screen on a device with a display cutout, it pads the top by the cutout height.
 * Visibility changes are forwarded to an optional VisibilityListener after the superclass handles
 * them.
 */
package com.c.player.controller

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import androidx.annotation.AttrRes
import com.hhk.tv1.R
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView

class XuTvLiveStandardController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : StandardVideoController(context, attrs, defStyleAttr) {

    var visibilityListener: VisibilityListener? = null
    /**
     * Off by default; while false, neither the orientation check nor the cutout padding runs.
     */
    var inductionWidth = false
    /**
     * Starts true and is recomputed only on entering STATE_PLAYING with inductionWidth set.
     */
    var landscape = true

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        if (inductionWidth && playState == VideoView.STATE_PLAYING) {
            mControlWrapper?.apply {
                // For example, 1280x720 gives landscape true, while 720x1280 or a square 720x720
                // gives false. If mControlWrapper is null, the previous value stays.
                val size = videoSize
                val width = size[0]
                val height = size[1]
                landscape = width > height
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        super.onPlayerStateChanged(playerState)
        if (inductionWidth && !landscape) {//竖屏播放
            // Padding goes back to zero in any state other than full screen, so the top inset does
            // not linger after leaving it.
            if (mActivity != null && hasCutout()) {//适配刘海屏
                if (playerState == VideoView.PLAYER_FULL_SCREEN) {
                    val fixedTop = cutoutHeight
                    setPadding(0, fixedTop, 0, 0)
                } else {
                    setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    public interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean, anim: Animation?)
    }

    /**
     * The superclass runs first, then the listener, if set, gets the same flag and animation.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        super.onVisibilityChanged(isVisible, anim)
        visibilityListener?.onVisibilityChanged(isVisible, anim)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_video_dk_tv_live_standard
    }
}
