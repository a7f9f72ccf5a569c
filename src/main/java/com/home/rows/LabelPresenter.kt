package com.home.rows

import com.c.data.VodLabelItem
import com.presenter.TextItemPresenter

/** A label chip of the detail header (VodLabelItem's name). */
class LabelPresenter : TextItemPresenter({ (it as VodLabelItem).name }, { (it as VodLabelItem).isActive })
