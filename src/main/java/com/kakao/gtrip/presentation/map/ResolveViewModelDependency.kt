package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import dv.LoggingObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a LoggingObserver from the component's Koin scope on each call; qualifier and
 * parameters may be null.
 */
class ResolveViewModelDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> LoggingObserver {
    override fun invoke(): LoggingObserver = callbacks.getKoinScope()
            .get<LoggingObserver>(qualifier, parameters)
}
