/*
 * The argument keys must match those TabPageFragment reads: it reads "type" and "name", and a
 * missing "type" makes the page load API blocks.
 */
package com.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.c.data.Tab

/** Makes the pager's page of a tab; the page reads the tab's name, type and channel from its arguments. */
object TabFragmentFactory : (Tab) -> Fragment {
    override fun invoke(tab: Tab): Fragment = TabPageFragment().apply {
        arguments = bundleOf("name" to tab.name, "type" to tab.type, "channelId" to tab.channelId)
    }
}
