/*
 * Lets the tab pager keep swiping pages while giving all D-pad keys back to the views.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager

/** Pager of the tab pages. It takes no D-pad keys, so left and right stay with the focused views and the tab row. */
class TabViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun executeKeyEvent(event: KeyEvent): Boolean = false
}
