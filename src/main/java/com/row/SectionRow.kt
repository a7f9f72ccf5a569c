package com.row

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import com.c.data.SectionLine

/** A section line as a leanback row: its items in [adapter], the line itself in [section]. */
class SectionRow(header: HeaderItem?, adapter: ObjectAdapter, val section: SectionLine) : ListRow(header, adapter)
