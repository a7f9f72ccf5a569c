/*
 * Parses with FROM_HTML_MODE_LEGACY, which puts two newlines between block elements.
 */
package com.text

import android.text.Html
import android.widget.TextView

/** Shows [s] as HTML (`<font color>`, `<br>`, ...). */
fun TextView.setRichText(s: String) {
    text = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
}
