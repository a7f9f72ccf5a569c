package com.presenter

import com.c.data.Header
import com.c.data.Section1
import com.c.data.SectionSearchHistory
import com.c.data.SectionSearchKey

/**
 * One titled row of entries in the search screen's list, made from a section by [wrap].
 */
class ItemHolder(val title: String, val items: List<Any>) {
    companion object {
        /** The row of a history, hot-key or video section; null for other sections and empty ones. */
        @JvmStatic
        fun wrap(section: Any): ItemHolder? = when (section) {
            is SectionSearchHistory -> row(section.header, section.data)
            is SectionSearchKey -> row(section.header, section.data)
            is Section1 -> row(section.header, section.data)
            else -> null
        }

        private fun row(header: Header?, items: List<Any>): ItemHolder? =
            if (items.isEmpty()) null else ItemHolder(header?.title.orEmpty(), items)
    }
}
