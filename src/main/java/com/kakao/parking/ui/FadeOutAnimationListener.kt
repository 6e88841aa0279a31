/*
 * Animation listener that hides the given text view when the animation ends. Start and repeat
 * events are ignored.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.widget.TextView
import app.rx.gone

class FadeOutAnimationListener internal constructor(private val view: TextView) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Hiding happens after the final frame, so the fade-out is seen in full before the view
        // leaves the layout.
        view.gone()
    }
}
