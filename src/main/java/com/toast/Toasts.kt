/*
 * Shows short toasts from any Context, given either text or a string resource id.
 */
package com.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(text: CharSequence?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showToast(@StringRes id: Int) = Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
