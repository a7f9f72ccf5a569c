/*
 * Fragment pager over a fixed list of tabs, with the tab text as page title.
 */
package com.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.c.data.Tab

/** One page per tab, made by [factory]. */
class TabPagerAdapter(fm: FragmentManager, private val tabs: List<Tab>, private val factory: (Tab) -> Fragment) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    /**
     * FragmentStatePagerAdapter drops off-screen fragments, so factory may run again for the same
     * tab; only the current page is resumed.
     */
    override fun getItem(position: Int): Fragment = factory(tabs[position])

    /**
     * The tab's text is the page title.
     */
    override fun getPageTitle(position: Int): CharSequence = tabs[position].text
}
