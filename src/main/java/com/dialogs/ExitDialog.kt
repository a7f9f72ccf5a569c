/*
 * Its view is set up in onCreate, so nothing exists before the dialog is first shown, and the
 * dismiss listener set there replaces any one a caller set earlier. OK only calls onConfirm;
 * cancel and the back key both dismiss, and onDismiss runs after either.
 */
package com.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.hhk.tv1.R

/** Asks whether to leave the app: [onConfirm] on OK, [onDismiss] whenever the dialog closes. */
class ExitDialog(
    context: Context,
    private val message: String,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit)
        findViewById<TextView>(R.id.txt_message).text = message
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener { onConfirm() }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        setOnDismissListener { onDismiss() }
    }
}
