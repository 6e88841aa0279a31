package com.kakao.logistics.feature.order.items

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves AnalyticsAdapter from the component's Koin scope on each call. A null qualifier or
 * parameters selects the default definition, and resolution throws if nothing is bound.
 */
class KoinViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return this.callbacks.getKoinScope().get(
            AnalyticsAdapter::class,
            this.qualifier,
            this.function
        )
    }
}
