/*
 * Skips a position equal to the activity's current index, so a tab-driven page change does not
 * echo back. fromPager is raised before the selection changes, so code run by that change can read
 * it.
 */
package com.home

import androidx.viewpager.widget.ViewPager
import com.belviren.tv.main.MainActivity

/** A page reached by the pager itself selects its tab in the tab row. */
class TabPageListener(private val activity: MainActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (position != activity.currentIndex) {
            activity.fromPager = true
            activity.tabGrid.setSelectedPosition(position)
        }
    }
}
