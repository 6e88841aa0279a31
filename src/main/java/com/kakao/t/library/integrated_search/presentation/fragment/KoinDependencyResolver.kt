package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import dj0.Qualifier
import dv.LoggingObserver
import ji0.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinDependencyResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<LoggingObserver> {
    /**
     * Each call resolves from the Koin scope of the callbacks. The qualifier and parameters may be
     * null.
     */
    override fun invoke(): LoggingObserver {
        return callbacks.getKoinScope().get(LoggingObserver::class, qualifier, parameters)
    }
}
