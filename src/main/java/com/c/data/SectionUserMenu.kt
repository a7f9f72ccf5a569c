/*
 * Wraps a list of RightMenu entries and an optional header as one VodListItem.
 */
package com.c.data

data class SectionUserMenu(
    val header: Header? = null,
    val data: List<RightMenu>
) : VodListItem
