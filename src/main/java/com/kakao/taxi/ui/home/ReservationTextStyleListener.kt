/*
 * Animator listener that sets the taxi reservation button label when an animation starts; the end,
 * cancel and repeat callbacks do nothing.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator

import app.resources8.StringIds

import app.ui.util.TextStyle
import app.ui.util.applyStyle

class ReservationTextStyleListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // The reservation string is wrapped in double asterisks and passed to applyStyle with
        // TextStyle.BOLD, so the bold label is in place while the animation runs.
        fragment.binding.taxiReservationBtn.text = fragment.requireContext().applyStyle(
            "**${fragment.getString(StringIds.taxi_reservation_text)}**",
            TextStyle.BOLD
        )
    }

    override fun onAnimationEnd(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationCancel(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Do nothing
    }

}
