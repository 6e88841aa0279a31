/*
 * Animator listener with an empty end callback, behaving the same as EmptyAnimationEndListener.
 */
package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PlainAnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {}
}
