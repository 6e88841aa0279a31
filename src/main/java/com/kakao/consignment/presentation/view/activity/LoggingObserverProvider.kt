/*
 * Looks up an AnalyticsAdapter in the component's Koin scope each time it is invoked, using the
 * given qualifier and parameters.
 */
package com.kakao.consignment.presentation.view.activity

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoggingObserverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AnalyticsAdapter {

    /**
     * This throws if Koin has no matching definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<AnalyticsAdapter>(qualifier = qualifier, parameters = parameters)
}
