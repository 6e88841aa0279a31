package com.kakao.t.presentation.view.widget

import android.view.animation.Interpolator

/**
 * Swings back and forth around zero a few times with a fading width, so a view animated with it
 * shakes and comes back to where it started.
 */
class ShakeInterpolator(private val cycles: Int = 4) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        (Math.sin(2 * Math.PI * cycles * input) * (1f - input)).toFloat()
}
