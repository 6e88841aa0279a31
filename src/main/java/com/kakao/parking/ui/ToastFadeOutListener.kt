/*
 * An animation listener that hides the activity's tvToast view once the animation finishes. The
 * start and repeat callbacks do nothing.
 */
package com.kakao.parking.ui

import android.view.animation.Animation

import app.rx.gone

class ToastFadeOutListener internal constructor(private val activity: PickCreateAndReadyOnSiteActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.tvToast.gone()
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
