/*
 * Gives the header the activity's one VideoView as this fragment's view, detaching it first from
 * any earlier parent, since a view can have only one parent and re-adding it would throw.
 */
package com.belviren.tv.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Hosts the detail page's player in the header's video area (SectionDetailPresenter puts it there). */
class VodPlayerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (requireActivity() as VodDetailActivity).videoView.also { (it.parent as? ViewGroup)?.removeView(it) }
}
