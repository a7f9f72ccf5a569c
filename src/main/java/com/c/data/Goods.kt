package com.c.data

import com.hhk.tv1.R

data class Goods(
    val payTypes: List<PayType>,
    val items: List<VipItem> = emptyList()
) {
    // Each item gets a background matching its position in the list
    val goodsItem =
        items.mapIndexed { index, item ->
            val backgroundRes = when {
                // A one-item list gets only the top background, because index 0 is checked first.
                index == 0 -> R.drawable.appd_selector_good_top
                index == items.size - 1 -> R.drawable.appd_selector_good_bottom
                else -> R.drawable.appd_selector_good_center
            }
            item.copy(backgroundRes = backgroundRes)
        }
}
