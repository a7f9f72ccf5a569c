/*
 * Side-menu entry that pairs a drawable resource and a link with a login requirement.
 */
package com.c.data

import androidx.annotation.DrawableRes

data class RightMenu(
    val name: String,
    @DrawableRes val resId: Int,
    override var url: String = "",
    val needLogin: Boolean = false
) : LinkItem
