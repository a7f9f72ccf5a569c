package com.adapter

import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter

object AdapterHelper {
    /** Zooms the focused item of [adapter] by [zoom] (a FocusHighlight.ZOOM_FACTOR_*), dimming the others when [dimmer]. */
    @JvmStatic
    fun setupFocusHighlight(adapter: ItemBridgeAdapter, zoom: Int, dimmer: Boolean) {
        FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, zoom, dimmer)
    }
}
