/*
 * Listener for a text view's entrance animation. It shows the view when the entrance starts. When
 * the entrance ends, it waits 3000 ms, plays slide_out_to_top, and hides the view once that
 * slide-out ends, so each entrance leads to one timed exit.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.kakao.taxi.R
import app.rx.gone
import app.rx.visible

class TextFadeAnimationListener(
        private val textView: TextView, private val activity: SelectPriceOnlyOnSiteActivity, text: String)
    : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // The delay is posted on the text view, 3000 ms after the entrance animation ends. The
        // activity is used as the Context for loading the exit animation.
        textView.postDelayed(Runnable {
            textView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top).apply{
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}

                    // The view is set to gone only after the slide-out finishes, so the text stays
                    // on screen while it animates away.
                    override fun onAnimationEnd(animation: Animation?) {
                        textView.gone()
                    }
                })
            })
        }, 3000)
    }

    /**
     * Making the view visible at start lets the entrance animation be seen even if an earlier exit
     * left the view gone.
     */
    override fun onAnimationStart(animation: Animation?) {
        textView.visible()
    }

    override fun onAnimationRepeat(animation: Animation?) {}

}
