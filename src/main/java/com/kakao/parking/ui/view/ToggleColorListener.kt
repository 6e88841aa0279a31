/*
 * Animator update listener that copies each animated Int colour value into the given TextView's
 * text colour.
 */
package com.kakao.parking.ui.view

import android.animation.ValueAnimator
import android.widget.TextView

internal class ToggleColorListener(private val view: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.setTextColor(animation.animatedValue as Int)
    }
}
