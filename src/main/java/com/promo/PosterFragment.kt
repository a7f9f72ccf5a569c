/*
 * Fills the poster box with one image view per image entry of the promo held in the activity's
 * shared TgViewModel, loading each URL with Coil.
 */
package com.promo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import coil.load
import com.hhk.tv1.R

/** The promo's images side by side. */
class PosterFragment : Fragment(R.layout.fragment_tg_poster) {
    private val viewModel by activityViewModels<TgViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val box = view.findViewById<LinearLayout>(R.id.lyt_posters)
        // With no promo or no image list the box stays empty; views are added in list order.
        viewModel.promoInfo?.imageList.orEmpty().forEach { item ->
            val image = layoutInflater.inflate(R.layout.item_tg_poster, box, false) as ImageView
            image.contentDescription = item.desc
            val static = item.imageStatic
            image.load(static.imageUrl()) {
                setParameter("group", static.imageGroup)
                setParameter("imageIndex", static.imageIndex())
            }
            box.addView(image)
        }
    }
}
