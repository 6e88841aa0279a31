/*
 * After the animation ends, sets the suggest-pay title to 14sp text in color b3;
 * SuggestPayTitleBigListener applies the matching 16sp, b1 style.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
class SuggestPayTitleSmallListener(private val activity: RidingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(activity.viewBinding.suggestPayTitle) {
            textSize = 14F
            setTextColor(ContextCompat.getColor(activity, ColorResources.b3))
        }
    }
}
