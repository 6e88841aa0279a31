/*
 * Resolves an AnalyticsTracker from the Koin scope of the given component callbacks, using the
 * optional qualifier and parameter factory.
 */
package com.kakao.parking.ui

import app.tracking.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsTracker {
    /**
     * Nothing is resolved at construction; each call does a fresh lookup in that scope.
     */
    override fun invoke(): AnalyticsTracker = callbacks.getKoinScope().get(
        qualifier,
        parameters,
    )
}
