/*
 * Gives the search screen typed access to its state layout, keyword and history lists, result area
 * and texts. All ten views are looked up once, in bind.
 */
package com.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.c.leanback.ui.VerticalGridPageView
import com.c.ui.state.StateLayout
import com.hhk.tv1.R

/** The views of R.layout.activity_search that the search screen uses (the shape of a generated binding). */
class ActivitySearchBinding private constructor(val root: View) {
    /**
     * Property initializers run in declaration order inside the constructor, so every lookup
     * happens at bind, and a view of the wrong class throws there.
     */
    val lytState: StateLayout = root.findViewById(R.id.lyt_state)
    val txtClear: TextView = root.findViewById(R.id.txt_clear)
    val txtDelete: TextView = root.findViewById(R.id.txt_delete)
    val searchInput: TextView = root.findViewById(R.id.search_input)
    val keywordList: RecyclerView = root.findViewById(R.id.keyword_list)
    val blockList: VerticalGridPageView = root.findViewById(R.id.block_list)
    val historyGrid: VerticalGridPageView = root.findViewById(R.id.history_grid)
    val lytResult: View = root.findViewById(R.id.lyt_result)
    val resultCountText: TextView = root.findViewById(R.id.result_count_text)
    val txtState: TextView = root.findViewById(R.id.txt_state)

    companion object {
        @JvmStatic
        fun bind(view: View): ActivitySearchBinding = ActivitySearchBinding(view)
    }
}
