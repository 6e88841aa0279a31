package com.kakao.logistics.feature.order.address

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Koin dependency delegate */
class KoinDependencyProvider(
    val koinComponent: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AnalyticsAdapter {
    /**
     * Resolved on each call from the component's Koin scope; throws if no AnalyticsAdapter
     * definition matches the qualifier.
     */
    override fun invoke(): AnalyticsAdapter {
        return koinComponent.getKoinScope().get(
            AnalyticsAdapter::class,
            qualifier,
            parameters
        )
    }
}
