/*
 * Shows a fixed list of strings as text keys; the list is only read by index here, so its size is
 * the item count.
 */
package com.keyboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hhk.tv1.R
import com.views.ViewInflater

/**
 * The on-screen key board: one focusable key for each of [keys]; a click hands the key to [onItemClick].
 */
class KeywordAdapter(private val keys: List<String>) : RecyclerView.Adapter<KeywordAdapter.KeyHolder>() {
    var onItemClick: (String) -> Unit = {}

    class KeyHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout's root must be a TextView, or creating the holder fails with a cast
         * error.
         */
        val text = view as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
        val holder = KeyHolder(ViewInflater.inflate(parent, "parent", R.layout.item_keyword, parent, false))
        // Set once per holder and reads the position at click time, so a recycled holder reports
        // the key it now shows.
        holder.itemView.setOnClickListener { onItemClick(keys[holder.bindingAdapterPosition]) }
        return holder
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        holder.text.text = keys[position]
    }

    override fun getItemCount(): Int = keys.size
}
