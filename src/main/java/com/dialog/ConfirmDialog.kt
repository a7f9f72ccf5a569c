/*
 * Builds its whole view in the constructor, so callers only need show(). The confirm button gets
 * confirmText and the initial focus. The !! lookups throw if dialog_confirm lacks one of the ids.
 */
package com.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.hhk.tv1.R

/** Asks to confirm [message]: the confirm button closes the dialog and runs [confirm], cancel only closes it. */
class ConfirmDialog(
    context: Context,
    message: String,
    confirmText: String = context.getString(R.string.dialog_confirm),
    confirm: () -> Unit,
) : AppCompatDialog(context) {
    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.confirm_message)!!.text = message
        findViewById<Button>(R.id.confirm_cancel)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.confirm_ok)!!.apply {
            text = confirmText
            setOnClickListener {
                // Dismisses first, so confirm runs with this dialog already closing.
                dismiss()
                confirm()
            }
            requestFocus()
        }
    }
}
