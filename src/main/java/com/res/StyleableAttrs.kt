package com.res

import com.hhk.tv1.R

/** The attribute sets the scaling layouts read. */
object StyleableAttrs {
    @JvmField
    val ScaleConstraintLayout: IntArray = R.styleable.ScaleConstraintLayout

    @JvmField
    val ScaleImgConstraintLayout: IntArray = R.styleable.ScaleImgConstraintLayout
}
