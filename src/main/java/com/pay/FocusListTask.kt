/*
 * Runnable posted to move focus into the pay-type dialog's grid.
 */
package com.pay

/** Moves focus into the dialog's pay-type grid (posted, so after the grid has laid out its items). */
class FocusListTask(private val dialog: PayTypeDialog) : Runnable {
    override fun run() {
        dialog.viewBinding().gridView.requestFocus()
    }
}
