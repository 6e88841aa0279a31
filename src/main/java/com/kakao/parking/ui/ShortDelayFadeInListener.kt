/*
 * Makes the text view visible as its animation starts. When the animation ends, it posts the
 * activity's hideToastRunnable to run 2000 ms later on the view's queue.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.widget.TextView
import app.rx.visible

class ShortDelayFadeInListener internal constructor(
    private val view: TextView,
    private val activity: PickInProgressActivity
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // This 2000 ms delay is half of LongDelayFadeInListener's 4000 ms, so the view stays up
        // about 2 seconds after the fade-in ends.
        view.postDelayed(activity.hideToastRunnable, 2000L)
    }

    override fun onAnimationStart(animation: Animation?) {
        view.visible()
    }
}
