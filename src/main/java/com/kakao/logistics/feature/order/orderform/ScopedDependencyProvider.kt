/*
 * Looks up an AnalyticsAdapter in the Koin scope that getKoinScope gives for the component, on
 * every call. The optional qualifier and parameters are passed through unchanged.
 */
package com.kakao.logistics.feature.order.orderform

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ScopedDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter =
        callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
}
