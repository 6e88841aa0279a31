/*
 * Adapts a ValueAnimator to ExpandableAdView.updateExpand. The constructor captures the start and
 * end sizes, layout params, margin, scales and aspect ratio, along with the target view and a
 * shared flag. Every animation frame passes all of them to owner.updateExpand, together with the
 * animator.
 */
package com.kakao.adfit.expand

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * 캡처한 값으로 [ExpandableAdView.updateExpand]을 호출합니다.
 */
internal class ExpandAnimatorUpdateListener(
    val owner: ExpandableAdView,
    val startWidth: Int,
    val expandedFlag: Ref.BooleanRef,
    val startRect: Rect,
    val startHeight: Int,
    val targetView: View,
    val startAspectRatio: Float,
    val endWidth: Int,
    val endHeight: Int,
    val endLayoutParams: FrameLayout.LayoutParams,
    val startMargin: Int,
    val startLayoutParams: FrameLayout.LayoutParams,
    val startScale: Float,
    val endScale: Float
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The call order differs from the constructor order: startHeight comes before expandedFlag
        // and startRect here. expandedFlag is a Ref.BooleanRef, so any change made through it is
        // seen on later frames and by the code that created it.
        owner.updateExpand(
            startWidth,
            startHeight,
            expandedFlag,
            startRect,
            targetView,
            startAspectRatio,
            endWidth,
            endHeight,
            endLayoutParams,
            startMargin,
            startLayoutParams,
            startScale,
            endScale,
            animation
        )
    }
}
