/*
 * A centred vertical state page built from view_simple_state. Callers reuse one instance by
 * calling reset and then the setters they need for the next state.
 */
package com.core.ui.state

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.hhk.tv1.R

/**
 * A state page: an image, a message and an optional button, centred.
 */
class SimpleStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val imageView: ImageView
    private val messageView: TextView
    private val button: Button

    /**
     * The views are found only after view_simple_state has been inflated into this view as its
     * children.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.view_simple_state, this, true)
        imageView = findViewById(R.id.state_image)
        messageView = findViewById(R.id.state_message)
        button = findViewById(R.id.state_button)
    }

    /** Clears the image, message, tint and button. */
    fun reset() {
        imageView.setImageDrawable(null)
        imageView.clearColorFilter()
        messageView.text = ""
        setButton(false)
    }

    /**
     * text is a string resource id.
     */
    fun setMessage(text: Int) = messageView.setText(text)

    fun setImage(res: Int) = imageView.setImageResource(res)

    fun setButton(visible: Boolean) {
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setButton(visible: Boolean, text: Int, onClick: () -> Unit) {
        setButton(visible)
        button.setText(text)
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Each call replaces the previous listener, so only the latest onClick runs.
        button.setOnClickListener { onClick() }
    }

    /** A visible button with [text] and [icon] before it. */
    fun setRetry(text: Int, icon: Int, onClick: () -> Unit) {
        setButton(true, text, onClick)
        // This runs after setButton, because setButton clears compound drawables; the other order
        // would lose the icon.
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    /** The image tinted with the colour [tint]; 0 leaves it untinted. */
    fun setStatusImage(tint: Int, image: Int) {
        setImage(image)
        // A zero tint leaves any earlier filter in place. Example: tint 0 after a coloured tint
        // keeps that colour unless reset ran first.
        if (tint != 0) imageView.setColorFilter(tint)
    }

    /** Loads the image at [url], showing [fallback] while it loads and when it fails. */
    fun loadImage(url: String, fallback: Int) {
        imageView.load(url) {
            placeholder(fallback)
            error(fallback)
        }
    }
}
