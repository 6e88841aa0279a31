package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a AnalyticsAdapter from the component's Koin scope on each call; qualifier and
 * parameters may be null.
 */
class ResolveViewModelDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter = callbacks.getKoinScope()
            .get<AnalyticsAdapter>(qualifier, parameters)
}
