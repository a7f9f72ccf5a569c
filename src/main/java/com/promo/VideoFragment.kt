/*
 * Plays the shared promo's video URL in a looping VideoView: the player starts on resume, pauses
 * on pause and is released when the view is destroyed.
 */
package com.promo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.hhk.tv1.R
import xyz.doikki.videoplayer.player.VideoView

/** The promo's video, played in a loop while the page is shown. */
class VideoFragment : Fragment(R.layout.fragment_tg_video) {
    private val viewModel by activityViewModels<TgViewModel>()
    private var videoView: VideoView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoView = view.findViewById<VideoView>(R.id.tg_video).apply {
            // A missing promo or URL gives an empty URL.
            setUrl(viewModel.promoInfo?.videoUrl.orEmpty())
            setLooping(true)
        }
    }

    override fun onResume() {
        super.onResume()
        videoView?.start()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onDestroyView() {
        videoView?.release()
        // Cleared so the fragment holds no reference to the released player once its view is gone.
        videoView = null
        super.onDestroyView()
    }
}
