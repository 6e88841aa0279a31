/*
 * Resolves VerticalPopupNavigator from the given component's Koin scope, deferring the lookup
 * until the function is invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link VerticalPopupNavigator}를 가져오는 기능
 */
internal class KoinLazyLookupR1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> VerticalPopupNavigator {
    /**
     * Each call performs a fresh lookup with the stored qualifier and parameters, and Koin throws
     * if no definition matches.
     */
    override fun invoke(): VerticalPopupNavigator =
        callbacks.getKoinScope().get(VerticalPopupNavigator::class, qualifier, parameters)
}
