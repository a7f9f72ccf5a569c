/*
 * A single mutable counter starting at zero, shared with no locking.
 */
package com.loading

/** The release page's count of first loads that failed in a row. */
object LoadCounter {
    var count = 0
}
