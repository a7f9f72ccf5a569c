/*
 * A focusable ConstraintLayout that inflates a layout holding an ImageView with id light, sizes
 * that image from styled attributes, and sweeps it across the view with a ValueAnimator when the
 * layout gains focus. Each focus change goes first to a FlagPair built from the styled scale
 * value, then to the optional callback set through setOnFocusChange. Losing focus cancels the
 * running sweep.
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
import com.hhk.tv1.R
import com.focus.FlagPair
import com.light.LightAnimatorListener
import com.light.LightUpdateListener
import kotlin.jvm.JvmOverloads

class ScaleImgConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    private var focusScaleHelper: FlagPair? = null
    private var focusChangeCallback: ((Boolean) -> Unit)? = null
    private var lightAnimator: ValueAnimator? = null

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false

        setOnFocusChangeListener(this)

        // Inflated into this layout during init, so the later findViewById calls find R.id.light
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.lb_layout_view_img, this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleImgConstraintLayout)
        // Attribute indices are 0 for light height, 1 for light top margin and 2 for scale. A
        // DEFAULT_VALUE of 0 leaves the light's own layout untouched, and the margin is applied
        // only when a height is also set.
        val scale = ta.getInteger(2, 6)
        val lightHeight = ta.getDimensionPixelSize(0, DEFAULT_VALUE)
        val lightMarginTop = ta.getDimensionPixelSize(1, DEFAULT_VALUE)
        ta.recycle()

        if (lightHeight>0){
            val light = findViewById<ImageView>(R.id.light)
            val lightLP = light.layoutParams
            lightLP.width = ViewGroup.LayoutParams.MATCH_PARENT
            lightLP.height = lightHeight
            if (lightMarginTop > 0) {
                (lightLP as MarginLayoutParams).topMargin = lightMarginTop
            }
            light.layoutParams = lightLP
        }

        if (focusScaleHelper == null) focusScaleHelper = FlagPair(scale, false)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusScaleHelper?.onFocusChange(v, hasFocus)
        if (hasFocus) {
            //LightView的动画
            val light = v.findViewById<View>(R.id.light)
            // Raised above its siblings so the sweep draws over the other content.
            light.bringToFront()

            val v_width = width

            // Before Lollipop the sweep covers only -30 to 30. Otherwise it runs from one full
            // width plus 30 to the left of the view to the same distance to the right; for
            // example, a 355-pixel view animates from -385 to 385.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                lightAnimator = ValueAnimator.ofFloat(-30f, 30f)
            } else {
                lightAnimator = ValueAnimator.ofFloat((-v_width - 30).toFloat(), (v_width + 30).toFloat())
            }
            lightAnimator?.addUpdateListener(LightUpdateListener(light, v_width))
            lightAnimator?.addListener(LightAnimatorListener(light))
            lightAnimator?.interpolator = AccelerateDecelerateInterpolator()

            // Duration grows by a quarter second for each further 355 pixels of width, with
            // integer division on the width. Width 710 gives 1000*(1+(2-1)*0.25)=1250 ms, width
            // 355 gives 1000 ms, and any width under 355 gives 750 ms.
            val aniDuration: Number = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 1000 * 0.3
            else 1000 * (1+(v_width/355-1)*0.25f)

            lightAnimator?.duration = aniDuration.toLong()
            // The sweep starts 300 ms after focus arrives, and a new animator is created on every
            // focus gain.
            lightAnimator?.startDelay = 300
            lightAnimator?.start()
        } else {
            if (lightAnimator != null) {
                lightAnimator!!.cancel()
            }
        }
        focusChangeCallback?.invoke(hasFocus)
    }

    fun setOnFocusChange(onFocusChange: (Boolean) -> Unit) {
        focusChangeCallback = onFocusChange
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
