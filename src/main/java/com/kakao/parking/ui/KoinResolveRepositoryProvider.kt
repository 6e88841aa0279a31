/*
 * Looks up an AnalyticsTracker in the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameter factory through. It fits as a lazy
 * initializer. Each invoke repeats the Koin lookup, so whether instances are shared is decided by
 * the registered definition.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks

import app.tracking.AnalyticsTracker

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolveRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker {
        val scope = callbacks.getKoinScope()
        // The parameter factory is handed to Koin unevaluated, so it runs only if the definition
        // actually builds a new instance.
        return scope.get(
            AnalyticsTracker::class.java.kotlin,
            this.qualifier,
            this.parameters
        )
    }
}
