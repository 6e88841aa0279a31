/*
 * Looks up an AnalyticsAdapter in the Koin scope of the given component callbacks, doing the
 * lookup again on each invoke rather than caching it.
 */
package com.kakao.logistics.feature.orderdetail

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class KoinScopeLoggingObserverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> AnalyticsAdapter {
    /**
     * A null qualifier or null parameters are passed straight to the scope lookup.
     */
    override fun invoke(): AnalyticsAdapter = callbacks.getKoinScope().get<AnalyticsAdapter>(qualifier, function)
}
