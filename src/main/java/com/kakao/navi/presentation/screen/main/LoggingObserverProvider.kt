/*
 * Resolves AnalyticsAdapter from the Koin scope of the given component on each invocation,
 * forwarding the optional qualifier and parameter factory, so callers can put off the lookup until
 * it is needed.
 */
package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import analytics2.AnalyticsAdapter
import org.koin.core.qualifier.Qualifier as KoinQualifier

class LoggingObserverProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<AnalyticsAdapter> {
    override fun invoke(): AnalyticsAdapter {
        return componentCallbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
