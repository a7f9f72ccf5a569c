package com.presenter

import com.tab.TagTabPresenter

/** A ranking's tag tab in the ranking page's tab column. */
class RowPresenter : TagTabPresenter()
