package com.kakao.t.presentation.home

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator

/**
 * 연속 애니메이션 리스너
 * 
 * 애니메이션이 끝나면 전달받은 ObjectAnimator를 시작합니다.
 */
class RepeatingAnimatorListener(
    private val objectAnimator: ObjectAnimator
) : AnimatorListener {
    
    override fun onAnimationStart(animation: Animator) {
        // 애니메이션 시작 시 아무것도 하지 않음
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so cancelling the watched animation still
     * starts objectAnimator.
     */
    override fun onAnimationEnd(animation: Animator) {
        objectAnimator.start() // 애니메이션이 끝나면 objectAnimator 시작
    }

    override fun onAnimationCancel(animation: Animator) {
        // 애니메이션 취소 시 아무것도 하지 않음
    }

    override fun onAnimationRepeat(animation: Animator) {
        // 애니메이션 반복 시 아무것도 하지 않음
    }
}
