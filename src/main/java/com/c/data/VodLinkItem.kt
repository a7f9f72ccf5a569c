/*
 * Extends the link contract with a video's id and title.
 */
package com.c.data

/** A list item that links to a video: its id, route and title. */
interface VodLinkItem : LinkItem {
    var id: String
    var title: String
}
