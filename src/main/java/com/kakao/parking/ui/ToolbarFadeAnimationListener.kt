/*
 * Drives a toolbar text view through an entry animation. It shows the view when the animation
 * starts, and 3000 ms after the animation ends it plays slide_out_to_top, then hides the view once
 * that finishes. The activity serves only as the context for loading the slide-out animation.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.kakao.taxi.R.anim as AnimResources
import app.rx.gone
import app.rx.visible

internal class ToolbarFadeAnimationListener(
    private val view: TextView,
    private val activity: com.kakao.parking.ui.SelectPriceActivity,
    // Passed in by the caller but not used here
    @Suppress("UNUSED_PARAMETER")
    text: String
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        view.visible()
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.postDelayed({
            val animation =
                AnimationUtils.loadAnimation(activity, AnimResources.slide_out_to_top).apply {
                    // A separate listener is used so that the end of the slide-out hides the view
                    // instead of scheduling yet another slide-out.
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            // GONE, rather than invisible, so the title stops taking layout space
                            // after it slides away.
                            view.gone()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
            view.startAnimation(animation)
        }, 3000L)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
