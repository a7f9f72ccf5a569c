/*
 * A common contract for clickable items, which expose a mutable route URL.
 */
package com.c.data

/** An item that opens a route when clicked. */
interface LinkItem {
    var url: String
}
