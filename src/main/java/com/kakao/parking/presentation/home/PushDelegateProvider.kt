package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import com.kakao.parking.push.PushDelegate
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link PushDelegate}를 가져오는 기능
 */
internal class PushDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> PushDelegate {
    /**
     * The scope is taken from callbacks at call time, not at construction, and the lookup repeats
     * on each invoke.
     */
    override fun invoke(): PushDelegate =
        callbacks.getKoinScope().get(PushDelegate::class, qualifier, parameters)
}
