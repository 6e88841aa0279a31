package com.kakao.t.library.placesearch.ui

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an AnalyticsAdapter from the Koin scope of the given callbacks on every call. Nothing is
 * cached, and a null qualifier or null parameters are passed as given.
 */
class KoinScopeResolver(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) :
    () -> AnalyticsAdapter {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?
    override operator fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope()
            .get(AnalyticsAdapter::class, qualifier, parameters)
    }

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }
}
