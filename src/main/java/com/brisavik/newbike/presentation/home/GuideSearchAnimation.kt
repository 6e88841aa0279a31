/*
 * After a one-second pause, shows the guide search destination view by fading it in and bobbing it
 * up and down, with both animations started together.
 */
package com.brisavik.newbike.presentation.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.delay

/**
 * 가이드 검색 목적지 표시
 */
internal class GuideSearchAnimation(private val fragment: HomeFragment) {
    suspend fun run() {
        // This suspends the caller for 1000 ms, so the view stays hidden until the pause ends.
        delay(1000)

        fragment.binding.guideSearchDestination.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(fragment.binding.guideSearchDestination, "alpha", 0f, 1f)
                .apply {
                    duration = 200
                },
            ObjectAnimator.ofFloat(fragment.binding.guideSearchDestination, "translationY", -5f).apply {
                // A repeat count of 10 gives 11 passes of 200 ms, or 2200 ms in total, and the odd
                // pass count ends the view at -5f.
                duration = 200; repeatCount = 10; repeatMode = ValueAnimator.REVERSE
            })
        animatorSet.start()
    }
}
