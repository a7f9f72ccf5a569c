/*
 * Standard on-demand video controller that keeps a copy of the latest play state and hides the
 * loading indicator once playback starts. It also tracks a setup state across its control
 * components. checkSetup asks the first SetupChecker among mControlComponents whether setup is
 * active, and falls back to the isSetup flag when there is none. resetSetup uses that answer to
 * tell every SetupComponent to hide, then clears the flag. Runnables for hiding and showing
 * controls are created once, each bound to this controller.
 */
package com.c.player.controller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import androidx.annotation.AttrRes
import com.controls.HideControlsTask
import com.controlcomponent.SetupChecker
import com.controlcomponent.SetupComponent
import com.controls.ShowControlsTask
import com.hhk.tv1.R
import com.log.Logger
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

class XuTvVodStandardController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : StandardVideoController(context, attrs, defStyleAttr) {

    @JvmField
    var playState = 0
    var seekEnabled = false
    var lastUpdateTime: Long = 0
    var lastSeekTime: Long = 0
    val hideControlsTask: Runnable = HideControlsTask(this)
    val showControlsTask: Runnable = ShowControlsTask(this)
    /**
     * checkSetup returns this flag only when no component implements SetupChecker, and both
     * methods below set it to false.
     */
    var isSetup = false

    /**
     * Only the first SetupChecker in iteration order is consulted: its answer is returned at once,
     * and a false answer also clears isSetup. With no checker, as with an empty component map, the
     * stored flag is returned.
     */
    fun checkSetup(): Boolean {
        val iterator = mControlComponents.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key: IControlComponent = next.key
            if (key is SetupChecker) {
                val checked = key.isSetupActive()
                Logger.debug("check isSetup = $checked")
                if (!checked) isSetup = false
                return checked
            }
        }
        return isSetup
    }

    /**
     * Does nothing when checkSetup reports false. Otherwise every SetupComponent, not only the
     * checker, gets hideOnReset before the flag is cleared.
     */
    fun resetSetup() {
        if (checkSetup()) {//reset
            val iterator = mControlComponents.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val key: IControlComponent = next.key
                if (key is SetupComponent) {
                    key.hideOnReset()
                }
            }
            isSetup = false
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        when (playState) {
            VideoView.STATE_PLAYING -> {
                // The loading indicator is hidden once playback starts if it is still visible.
                // Other states are left to the superclass.
                if (mLoadingProgress.visibility == View.VISIBLE) {
                    mLoadingProgress.visibility = View.GONE
                }
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        super.onVisibilityChanged(isVisible, anim)
    }

    /**
     * The stored copy is updated after the superclass call, so code running inside super still
     * sees the previous value.
     */
    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        this.playState = playState
    }

    /**
     * Resource id of the layout this controller reports to its superclass.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_video_dk_tv_vod_standard
    }

}
