/*
 * Focusable ConstraintLayout that sweeps a light image across itself each time it gains focus and
 * cancels the sweep when focus leaves. The light's size and top margin come from styled attributes
 * at construction, and the animator's values are handed to LightUpdateListener and
 * LightAnimatorListener. Because the view is its own focus listener, callers register through
 * setOnFocusChange rather than replacing it.
 */
package com.c.leanback.ui

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.light.LightAnimatorListener
import com.light.LightUpdateListener
import com.hhk.tv1.R
import kotlin.jvm.JvmOverloads

/**
 * 获取焦点时光效扫过的布局
 */
class ImgConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    View.OnFocusChangeListener {

    private var focusAnimator: ValueAnimator? = null
    private var focusChangeCallback: ((Boolean) -> Unit)? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        LayoutInflater.from(context).inflate(R.layout.lb_layout_view_img, this)

        // Indices 0, 1 and 2 are read as height, width and top margin, each 0 when absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImgConstraintLayout)
        val width = array.getDimensionPixelSize(1, DEFAULT_VALUE)
        val height = array.getDimensionPixelSize(0, DEFAULT_VALUE)
        val marginTop = array.getDimensionPixelSize(2, DEFAULT_VALUE)
        array.recycle()

        // Without a positive height the light keeps its inflated params; width falls back to
        // MATCH_PARENT only here.
        if (height > 0) {
            val lightImg = findViewById<ImageView>(R.id.light)
            val params = lightImg.layoutParams
            params.width = if (width > 0) width else ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = height
            if (marginTop > 0) {
                (params as ViewGroup.MarginLayoutParams).topMargin = marginTop
            }

            lightImg.layoutParams = params
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val lightImg = v.findViewById<View>(R.id.light)

            lightImg.bringToFront()
            val translationWidth = width

            val sdkInt = Build.VERSION.SDK_INT

            val values = if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                floatArrayOf(-30f, 30f)
            } else {
                // Runs from 30 px past one edge to 30 px past the other, e.g. width 400 gives -430
                // to 430; width is read at focus time, so an unmeasured view gives -30 to 30.
                floatArrayOf((-translationWidth - 30).toFloat(), (translationWidth + 30).toFloat())
            }

            focusAnimator = ValueAnimator.ofFloat(*values)
            focusAnimator?.let {
                it.addUpdateListener(LightUpdateListener(lightImg, translationWidth))
                it.addListener(LightAnimatorListener(lightImg))

                it.interpolator = AccelerateDecelerateInterpolator()
                // Integer division by 355: width 710 gives 1250 ms, 400 gives 1000 ms, and
                // anything below 355 gives 750 ms.
                it.duration = (if (sdkInt < Build.VERSION_CODES.LOLLIPOP)
                    300
                else
                    (1f + (translationWidth / 355 - 1) * 0.25f) * 1000).toLong()

                // A focus loss during this delay cancels the sweep before it shows.
                it.startDelay = 300
                it.start()
            }

        } else {
            focusAnimator?.cancel()
        }
        focusChangeCallback?.invoke(hasFocus)
    }

    fun setOnFocusChange(onFocusChange: (Boolean) -> Unit) {
        this.focusChangeCallback = onFocusChange
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
