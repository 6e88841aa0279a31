/*
 * Supplies an AnalyticsTracker on demand by resolving it from the Koin scope of the given
 * component, using the optional qualifier and parameters.
 */
package com.kakao.parking.presentation.parkinglot

import app.tracking.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        // Scope lookup and resolution happen on each call, not at construction.
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(AnalyticsTracker::class, qualifier, parameters)
    }
}
