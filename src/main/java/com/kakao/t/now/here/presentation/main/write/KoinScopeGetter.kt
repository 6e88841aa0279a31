/*
 * Callable provider that resolves an AnalyticsAdapter from the given component's Koin scope on
 * every call, passing along the stored qualifier and parameters.
 */
package com.kakao.t.now.here.presentation.main.write

import org.koin.android.ext.android.getKoinScope
import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
