/*
 * Untitled dialog that lists pay types in a grid and reports the one chosen. Callers fill
 * payTypeAdapter() with PayType items, and FocusListTask uses viewBinding() to put focus on the
 * grid.
 */
package com.pay

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import com.adapter.VipAdapter
import com.c.data.PayType
import com.databinding.DialogPayTypeBinding

/** The pay types in a row; choosing one closes the dialog and hands the pay type to [listener]. */
class PayTypeDialog(context: Context, private val listener: (PayType) -> Unit) : Dialog(context) {
    private val binding = DialogPayTypeBinding.inflate(LayoutInflater.from(context))
    /**
     * Backing list the grid shows through VipAdapter; every item must be a PayType for the click
     * cast.
     */
    private val payTypes = ArrayObjectAdapter(PayTypePresenter())

    init {
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.gridView.adapter = VipAdapter(payTypes).apply {
            clickListener = object : VipAdapter.OnItemClickListener {
                override fun onItemClick(focusView: View, itemViewHolder: Presenter.ViewHolder, item: Any, position: Int) {
                    // The dialog closes before the listener runs.
                    dismiss()
                    listener(item as PayType)
                }
            }
        }
    }

    /**
     * Exposes the live list, so changes to it show in the grid.
     */
    fun payTypeAdapter(): ArrayObjectAdapter = payTypes

    fun viewBinding(): DialogPayTypeBinding = binding
}
