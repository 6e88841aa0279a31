/*
 * Resolves an AnalyticsAdapter from the Koin scope of the given Android component on every
 * invocation, passing along the optional qualifier and parameter supplier.
 */
package com.kakao.t.platform_v2.aml

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinServiceGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<AnalyticsAdapter> {
    override fun invoke(): AnalyticsAdapter {
        return this.callbacks.getKoinScope().get(AnalyticsAdapter::class, this.qualifier, this.parameters)
    }
}
