/*
 * Wraps a lookup of AnalyticsAdapter from a component's Koin scope as a zero-argument function,
 * with an optional qualifier and parameters.
 */
package com.kakao.t.platformcore.paymentmethod

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AnalyticsAdapter] from the Koin scope of [callbacks].
 */
class KoinServiceLambda<T: ComponentCallbacks>(
    private val callbacks: T,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AnalyticsAdapter {
    /**
     * Looks the adapter up on every call and does not hold it. A null qualifier selects the
     * unqualified definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<AnalyticsAdapter>(AnalyticsAdapter::class, qualifier, parameters)
}
