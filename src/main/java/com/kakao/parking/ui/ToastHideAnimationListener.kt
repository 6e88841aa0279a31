/*
 * An animation listener that sets the activity's tvToast view to gone when the animation ends. The
 * start and repeat events are left empty.
 */
package com.kakao.parking.ui

import android.view.animation.Animation

import app.rx.gone

class ToastHideAnimationListener internal constructor(private val activity: PickCreateAndReadyOnSiteActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.tvToast.gone()
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
