/*
 * Inflates its own list layout in the constructor and binds the public leanback ArrayObjectAdapter
 * to it through an ItemBridgeAdapter, so callers fill adapter with Doh items to populate the list.
 * Rows are bound by the inner presenter, which needs the dialog to dismiss it and to call onPick.
 */
package com.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.c.data.Doh
import com.databinding.DialogDohPickerBinding
import com.hhk.tv1.R

/** The DoH providers in a list; clicking one closes the dialog and passes it to [onPick]. */
class DohPickerDialog(context: Context, private val onPick: (Doh) -> Unit) : AppCompatDialog(context) {

    val binding: DialogDohPickerBinding = DialogDohPickerBinding.inflate(LayoutInflater.from(context))

    val adapter = ArrayObjectAdapter(DohPresenter())

    init {
        setContentView(binding.root)
        binding.dohList.adapter = ItemBridgeAdapter(adapter)
    }

    private inner class DohPresenter : Presenter() {
        /**
         * Each row is inflated from item_doh; binding casts the row view to TextView, so that
         * layout's root must be one.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_doh, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val doh = item as Doh
            (viewHolder.view as TextView).text = doh.name
            viewHolder.view.setOnClickListener {
                dismiss()
                onPick(doh)
            }
        }

        /**
         * Clears the click listener so a recycled row does not keep the previous provider.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            viewHolder.view.setOnClickListener(null)
        }
    }
}
