/*
 * Animation listener that behaves exactly like HideOnAnimationEnd: the TextView becomes gone on
 * animation end, and other events do nothing.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.widget.TextView
import app.rx.gone

class HideOnAnimationEndTwin internal constructor(private val view: TextView) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        view.gone()
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
    override fun onAnimationStart(animation: Animation?) = Unit
}
