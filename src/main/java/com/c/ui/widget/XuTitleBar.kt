/*
 * Title bar whose clock refreshes itself. tick writes the current time in 24-hour HH:mm form and
 * posts itself again after one second, so the loop runs until pause removes it.
 */
package com.c.ui.widget

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.hhk.tv1.R

/**
 * A page's title bar: title, subtitle and a clock that runs between [resume] and [pause].
 */
class XuTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title: TextView
    val subtitle: TextView
    private val clock: TextView

    private val tick = object : Runnable {
        override fun run() {
            clock.text = DateFormat.format("HH:mm", System.currentTimeMillis())
            postDelayed(this, 1000)
        }
    }

    /**
     * The views are looked up only after the layout has been inflated into this bar as its
     * children.
     */
    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        title = findViewById(R.id.title_bar_title)
        subtitle = findViewById(R.id.title_bar_subtitle)
        clock = findViewById(R.id.title_bar_clock)
    }

    fun titleView(): TextView = title

    fun resume() {
        // Removing any pending tick first stops a repeated resume from starting a second chain.
        removeCallbacks(tick)
        tick.run()
    }

    fun pause() = removeCallbacks(tick)
}
