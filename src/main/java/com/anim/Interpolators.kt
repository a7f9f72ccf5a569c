package com.anim

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/** A steady rate, for animations that repeat (the splash's loading spin). */
val defaultInterpolator: Interpolator = LinearInterpolator()
