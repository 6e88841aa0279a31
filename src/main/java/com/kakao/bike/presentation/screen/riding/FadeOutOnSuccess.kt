/*
 * Wraps a Long-typed API observer setup so that only on success the given text view is hidden and
 * then faded out with the AppCompat fade-out animation.
 */
package com.kakao.bike.presentation.screen.riding

import android.view.animation.AnimationUtils
import android.widget.TextView
import api.ApiObserverBuilder
import app.rx.gone

/**
 * API 처리 결과가 정상일 때 텍스트뷰 감춰주기
 */
private class FadeOutOnSuccess(private val textView: TextView, private val activity: RidingActivity) : (ApiObserverBuilder<Long>) -> Unit {
    override fun invoke(callback: ApiObserverBuilder<Long>) {
        callback.success {
            textView.gone()
            // The animation starts after gone(), and the activity serves only as the context for
            // loading it; the Long result is ignored.
            textView.startAnimation(AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.abc_fade_out))
        }
    }
}
