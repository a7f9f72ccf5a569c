/*
 * The text is set even when the view is hidden, so getText still matches s.
 */
package com.extensions

import android.view.View
import android.widget.TextView

/** Shows [s], or hides the view when it is null or empty. */
fun TextView.setTextOrGone(s: String?) {
    text = s
    visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
}
