/*
 * Makes the suggest-pay detail sub area visible as soon as the animation starts, so the area is
 * shown while the animation runs.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SuggestPaySubAreaShowListener(private val activity: RidingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        with(activity.viewBinding.suggestPayDetailSubArea) {
            visibility = View.VISIBLE
        }
    }
}
