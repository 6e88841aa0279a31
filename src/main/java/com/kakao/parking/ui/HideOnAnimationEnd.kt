/*
 * Animation listener that makes the given TextView gone when its animation ends and ignores start
 * and repeat events.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.widget.TextView
import app.rx.gone

class HideOnAnimationEnd internal constructor(private val view: TextView) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // This is what leaves the slid-out text hidden.
        view.gone()
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
    override fun onAnimationStart(animation: Animation?) = Unit
}
