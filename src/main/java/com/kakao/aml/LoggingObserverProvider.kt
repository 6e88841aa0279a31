/*
 * Supplies the AnalyticsAdapter on demand. Each invoke asks the component's Koin scope for one,
 * using the stored qualifier and parameters, so the lookup happens at call time, not at
 * construction.
 */
package com.kakao.aml

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class LoggingObserverProvider(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsAdapter> {
    override fun invoke(): AnalyticsAdapter =
        component.getKoinScope().get<AnalyticsAdapter>(qualifier, parameters)
}
