package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsAdapter {
    /**
     * Looks up the scope and AnalyticsAdapter on every invoke; no result is cached here.
     */
    override fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
