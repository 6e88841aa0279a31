/*
 * Resolves an AnalyticsTracker from the Koin scope reached through the given ComponentCallbacks.
 * The qualifier and parameters are held until invoke runs, so the lookup happens on demand rather
 * than at construction.
 */
package com.kakao.parking.presentation.pick

import app.tracking.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerProvider : Function0<Any> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): Any {
        // Each call repeats the lookup, and the result is typed Any, so callers must cast it.
        return callbacks.getKoinScope().get<AnalyticsTracker>(AnalyticsTracker::class, qualifier, parameters)
    }
}
