/*
 * Shows a ranking list in a vertical grid through an adapter created with the fragment, so show
 * works even before the grid exists.
 */
package com.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import com.adapter.ListAdapter
import com.c.data.VodCommon
import com.hhk.tv1.R
import com.vod.VodItemPresenter

/** The selected tag's ranking list. */
class RankSubPageFragment : Fragment(R.layout.fragment_rank_sub_page) {

    private val items = ListAdapter(VodItemPresenter())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<VerticalGridView>(R.id.rank_list).adapter = ItemBridgeAdapter(items)
    }

    fun show(list: List<VodCommon>) {
        // Each call replaces the previous list instead of appending to it.
        items.clear()
        items.addAll(0, list)
    }
}
