package com.kakao.logistics.feature.order.address

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter as LoggingObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Koin dependency delegate */
class KoinDependencyProvider(
    val koinComponent: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> LoggingObserver {
    /**
     * Resolved on each call from the component's Koin scope; throws if no LoggingObserver
     * definition matches the qualifier.
     */
    override fun invoke(): LoggingObserver {
        return koinComponent.getKoinScope().get(
            LoggingObserver::class,
            qualifier,
            parameters
        )
    }
}
