/*
 * After the animation ends, sets the suggest-pay title to 16sp text in color b1;
 * SuggestPayTitleSmallListener applies the matching 14sp, b3 style.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
class SuggestPayTitleBigListener(private val activity: RidingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(activity.viewBinding.suggestPayTitle) {
            textSize = 16F
            setTextColor(ContextCompat.getColor(activity, ColorResources.b1))
        }
    }
}
