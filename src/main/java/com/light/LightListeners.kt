/*
 * Two listeners for one light-streak animator: the update listener copies each animated value into
 * translationX, and the lifecycle listener shows the view at start and makes it invisible at the
 * end, keeping its layout space.
 */
package com.light

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/** Moves the light streak across its layout of [width] px with the animator's value. */
class LightUpdateListener(private val light: View, private val width: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, e.g. from ValueAnimator.ofFloat, or this cast
        // fails.
        light.translationX = animation.animatedValue as Float
    }
}

/** Shows the light streak while the sweep runs and hides it when the sweep ends or is cancelled. */
class LightAnimatorListener(private val light: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        light.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        light.visibility = View.INVISIBLE
    }
}
