/*
 * Wraps text as a VodLinkItem whose id and url start empty.
 */
package com.c.data

data class ItemSearchKey(
    val text: String, val sort: Int = 1, val isHot: Boolean = false
) : VodLinkItem {
    override var id: String = ""
    override var url: String = ""
    /**
     * Copied from text once at construction, and kept out of equals, hashCode and copy.
     */
    override var title: String = text
}
