/*
 * Sets the selection first and then focuses the list, so focus lands on the row at index.
 */
package com.dialog

/** Selects and focuses the provider at [index] of the dialog's list. */
class DohScrollRunnable(private val dialog: DohPickerDialog, private val index: Int) : Runnable {
    override fun run() {
        dialog.binding.dohList.selectedPosition = index
        dialog.binding.dohList.requestFocus()
    }
}
