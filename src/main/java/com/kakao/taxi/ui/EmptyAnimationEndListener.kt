/*
 * Animator listener whose end callback does nothing; the other callbacks keep the adapter's
 * defaults.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EmptyAnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {}
}
