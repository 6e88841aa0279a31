/*
 * Shows a text banner in two stages. When the entry animation starts, the TextView gets its text
 * and becomes visible. When that animation ends, a slide-out to the top is scheduled after a fixed
 * delay. HideOnAnimationEnd then makes the view gone once it has slid away.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.kakao.taxi.R
import app.rx.visible

class TextSlideOutAnimationListener internal constructor(
    private val view: TextView,
    private val activity: PickedOrInUseActivity,
    private val text: String?
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        view.postDelayed(
            { view.startSlideOutAnimation(activity) },
            AUTO_HIDE_SLIDE_TEXT_DELAY_MILLIS
        )
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationStart(animation: Animation?) {
        view.text = text
        view.visible()
    }

    companion object {

        /**
         * The banner stays fully shown for 4000 ms, four seconds, before sliding out.
         */
        private const val AUTO_HIDE_SLIDE_TEXT_DELAY_MILLIS = 4000L

        private fun TextView.startSlideOutAnimation(activity: PickedOrInUseActivity) {
            // Loads a new slide-out animation for each call, so this listener's own animation is
            // unaffected.
            AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top)
                .apply {
                    setAnimationListener(HideOnAnimationEnd(view = this@startSlideOutAnimation))
                }
                .run { startAnimation(this) }
        }
    }
}
