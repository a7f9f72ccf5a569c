package com.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

/**
 * The items of a row or grid, all shown by [presenter].
 */
class ListAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter)
