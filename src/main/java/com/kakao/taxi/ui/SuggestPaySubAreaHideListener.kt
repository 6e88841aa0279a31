/*
 * When the animation it is attached to ends, hides the suggest-pay detail sub area with GONE, so
 * the area no longer takes layout space.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SuggestPaySubAreaHideListener(private val activity: RidingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(activity.viewBinding.suggestPayDetailSubArea) {
            visibility = View.GONE
        }
    }
}
