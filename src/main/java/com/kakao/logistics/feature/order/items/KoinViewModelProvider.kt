package com.kakao.logistics.feature.order.items

import analytics2.AnalyticsAdapter as LoggingObserver
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves LoggingObserver from the component's Koin scope on each call. A null qualifier or
 * parameters selects the default definition, and resolution throws if nothing is bound.
 */
class KoinViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> LoggingObserver {
    override fun invoke(): LoggingObserver {
        return this.callbacks.getKoinScope().get(
            LoggingObserver::class,
            this.qualifier,
            this.function
        )
    }
}
