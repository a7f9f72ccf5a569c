/*
 * Applies the panel's option choices. Speed and screen scale are saved to the player config and
 * also set at once on the video view registered under PLAYER_TAG. The core choice is only saved.
 * The file also maps tab keys to label strings and refreshes the skip labels whenever the "other"
 * tab opens.
 */
package com.vodsetup

import android.view.View
import android.widget.TextView
import com.hhk.tv1.R
import com.player.PlayerConfig
import com.res.ResourceText
import com.util.StringUtil
import xyz.doikki.videoplayer.player.VideoViewManager

/** A chosen speed is kept and applied to the playing video. */
object SpeedSelectionHandler : (Float) -> Unit {
    override fun invoke(speed: Float) {
        PlayerConfig.playSpeed = speed
        // When no video view is registered, the speed is only saved.
        VideoViewManager.instance().get(PLAYER_TAG)?.setSpeed(speed)
    }
}

/** A chosen core is kept; the next video plays with it. */
object CoreSelectionHandler : (String) -> Unit {
    override fun invoke(core: String) = PlayerConfig.setCore(core)
}

/** A chosen screen scale (DKPlayer's SCREEN_SCALE_*) is kept and applied to the playing video. */
object ScreenSelectionHandler : (Int) -> Unit {
    override fun invoke(scale: Int) {
        PlayerConfig.screenScale = scale
        VideoViewManager.instance().get(PLAYER_TAG)?.setScreenScaleType(scale)
    }
}

/** A tab's label from its key. */
object TabLabelFormatter : (String) -> CharSequence {
    /**
     * Keys must match the panel's tab keys, and getValue throws for any key not listed.
     */
    private val labels = mapOf(
        "episode" to R.string.player_tab_episode, "source" to R.string.player_tab_source, "bitrate" to R.string.player_tab_bitrate,
        "speed" to R.string.player_tab_speed, "core" to R.string.player_tab_core, "other" to R.string.player_tab_other
    )

    override fun invoke(key: String): CharSequence = ResourceText.string(labels.getValue(key))
}

/** Opening the "other" tab shows the skips as they are now kept (Settings may have changed them). */
class TabSwitchListener(private val host: View) : (String) -> Unit {
    override fun invoke(key: String) {
        // Only the "other" tab holds skip labels, so other tabs need no refresh.
        if (key != "other") return
        host.findViewById<TextView>(R.id.txt_position_start).text = StringUtil.format(PlayerConfig.getStartSkip())
        host.findViewById<TextView>(R.id.txt_position_end).text = StringUtil.format(PlayerConfig.getEndSkip())
    }
}
