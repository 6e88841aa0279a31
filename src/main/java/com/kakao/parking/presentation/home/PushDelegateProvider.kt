/*
 * Defers fetching PushDelegate from the given component's Koin scope until the function is
 * invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import com.kakao.parking.push.PushDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link PushDelegate}를 가져오는 기능
 */
internal class PushDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PushDelegate {
    /**
     * The lookup reruns on each call with the stored qualifier and parameters, and Koin throws if
     * no definition matches.
     */
    override fun invoke(): PushDelegate =
        callbacks.getKoinScope().get(PushDelegate::class, qualifier, parameters)
}
