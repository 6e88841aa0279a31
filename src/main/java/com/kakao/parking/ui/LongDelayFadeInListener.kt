/*
 * Makes the text view visible as its animation starts. When the animation ends, it posts the
 * activity's hideToastRunnable to run 4000 ms later on the view's queue.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.widget.TextView
import app.rx.visible

class LongDelayFadeInListener internal constructor(
    private val view: TextView,
    private val activity: PickInProgressActivity
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The 4000 ms wait is twice that of ShortDelayFadeInListener, so the view stays up about 4
        // seconds after the fade-in ends, against 2 seconds there.
        view.postDelayed(activity.hideToastRunnable, 4000L)
    }

    override fun onAnimationStart(animation: Animation?) {
        view.visible()
    }
}
