/*
 * Resolves an AnalyticsAdapter from the Koin scope bound to the given component, forwarding the
 * optional qualifier and parameters. The lookup runs on every invoke, not once, so the scope must
 * be available at the time of the call.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinScopeViewModelProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return componentCallbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
