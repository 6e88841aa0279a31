/*
 * Plays lock and unlock animations on smart-lock images. Images 2 and 4 spring-rotate between 0
 * and -90 degrees, and image 6 springs between its resting spot and a position one eighth of its
 * height lower. Each start method schedules its steps with postDelayed after the given delay, and
 * one second later snaps all three views to fixed values without animation. startAnimation ends
 * with them at 0 degrees and no offset, while startAnimationOpen ends at -90 degrees and shifted
 * down.
 */
package com.kakao.bike.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.mobility.bike.databinding.BikeLayoutSmartlockBinding

class SmartLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding = BikeLayoutSmartlockBinding.inflate(LayoutInflater.from(context), this, true)

    private fun slideImageDown() {
        // height is read when this runs, and before layout it is 0, which makes the slide target 0
        // as well. Example: a 160 px image slides 20 px.
        SpringAnimation(binding.imageSmartlock6, DynamicAnimation.TRANSLATION_Y, binding.imageSmartlock6.height / 8F).start()
    }

    private fun slideImageUp() {
        SpringAnimation(binding.imageSmartlock6, DynamicAnimation.TRANSLATION_Y, 0F).start()
    }

    private fun resetRotation(view: View) {
        view.rotation = 0F
    }

    private fun rotateToQuarterTurn(view: View) {
        view.rotation = -90.0f
    }

    private fun springRotateToQuarterTurn(view: View) {
        // Low-bouncy damping lets the rotation overshoot and settle rather than stopping flat.
        SpringAnimation(view, DynamicAnimation.ROTATION, -90.0f)
            .apply {
                spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                start()
            }
    }

    private fun springRotateReset(view: View) {
        SpringAnimation(view, DynamicAnimation.ROTATION, 0.0f)
            .apply {
                spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                start()
            }
    }

    private fun resetImageOffset() {
        binding.imageSmartlock6.translationY = 0F
    }

    private fun offsetImageDown() {
        binding.imageSmartlock6.translationY = binding.imageSmartlock6.height / 8F
    }

    fun startAnimation(delay: Long) {
        // Inner delays count from when this outer block runs, so the slide starts at delay + 200
        // ms and the snap at delay + 1000 ms.
        postDelayed({
            springRotateToQuarterTurn(binding.imageSmartlock2)
            springRotateToQuarterTurn(binding.imageSmartlock4)

            postDelayed({ slideImageDown() }, 200)

            postDelayed({
                resetRotation(binding.imageSmartlock2)
                resetRotation(binding.imageSmartlock4)

                resetImageOffset()
            }, 1000)
        }, delay)
    }

    /**
     * Mirrors startAnimation: the rotations spring back to 0 and image 6 springs up, then at the
     * 1000 ms mark the views jump to -90 degrees and the lowered offset.
     */
    fun startAnimationOpen(delay: Long) {
        postDelayed({
            springRotateReset(binding.imageSmartlock2)
            springRotateReset(binding.imageSmartlock4)

            postDelayed({
                slideImageUp()
            }, 200)

            postDelayed({
                rotateToQuarterTurn(binding.imageSmartlock2)
                rotateToQuarterTurn(binding.imageSmartlock4)

                offsetImageDown()
            }, 1000)
        }, delay)
    }
}
