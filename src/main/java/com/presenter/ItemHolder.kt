/*
 * A titled row model built from section data. wrap maps the known section types to rows and skips
 * empty or unknown ones; home sections keep their section object, which lets the row selector
 * choose a banner or line presenter, while search sections leave it null.
 */
package com.presenter

import com.c.data.Header
import com.c.data.Section1
import com.c.data.SectionBanner
import com.c.data.SectionLine
import com.c.data.SectionSearchHistory
import com.c.data.SectionSearchKey
import com.c.data.SectionUserHistory
import com.c.data.SectionUserMenu

/**
 * One titled row of entries in a list, made from a section by [wrap]. The home sections keep their
 * [section] and [header], by which [SectionRowSelector] picks their row presenter; the search
 * screen's rows have none.
 */
class ItemHolder(val title: String, val items: List<Any>, val section: Any? = null, val header: Header? = null) {
    companion object {
        /** The row of a history, hot-key, video or home section; null for other sections and empty ones. */
        @JvmStatic
        fun wrap(section: Any): ItemHolder? = when (section) {
            is SectionSearchHistory -> row(section.header, section.data)
            is SectionSearchKey -> row(section.header, section.data)
            is Section1 -> row(section.header, section.data)
            is SectionBanner -> row(section.header, section.data, section)
            is SectionLine -> row(section.header, section.data, section)
            is SectionUserHistory -> row(section.header, section.data, section)
            is SectionUserMenu -> row(section.header, section.data, section)
            else -> null
        }

        /**
         * Empty data gives null, so a SectionLine with no items makes no row; a missing header
         * gives an empty title.
         */
        private fun row(header: Header?, items: List<Any>, section: Any? = null): ItemHolder? =
            if (items.isEmpty()) null else ItemHolder(header?.title.orEmpty(), items, section, header)
    }
}
