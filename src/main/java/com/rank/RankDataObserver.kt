/*
 * Forwards each ranking list to the fragment in the sub_page container; if that container holds no
 * RankSubPageFragment, the list is dropped.
 */
package com.rank

import androidx.lifecycle.Observer
import com.belviren.tv.video.VodRankActivity
import com.c.data.VodCommon
import com.hhk.tv1.R

/** Shows each ranking list that arrives in the page's sub page. */
class RankDataObserver(private val activity: VodRankActivity) : Observer<List<VodCommon>> {
    override fun onChanged(list: List<VodCommon>) {
        (activity.supportFragmentManager.findFragmentById(R.id.sub_page) as? RankSubPageFragment)?.show(list)
    }
}
