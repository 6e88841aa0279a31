/*
 * Animator listener that acts only when an animation ends, re-measuring the taxi reservation
 * button; start, cancel and repeat do nothing.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator

class ReservationButtonMeasureListener(
    private val fragment: SearchFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animator: Animator) {
        // Calls measure with the button's last measured width and height as its two arguments once
        // the animation finishes.
        fragment.binding.taxiReservationBtn.measure(fragment.binding.taxiReservationBtn.measuredWidth, fragment.binding.taxiReservationBtn.measuredHeight)
    }

    override fun onAnimationCancel(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Do nothing
    }
}
