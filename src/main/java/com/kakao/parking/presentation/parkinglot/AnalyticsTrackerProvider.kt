package com.kakao.parking.presentation.parkinglot

import analytics.AnalyticsTracker
import android.content.ComponentCallbacks
import koinext.KoinScopeHelper
import koinqualifier.KoinQualifier

class AnalyticsTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : () -> AnalyticsTracker {
    /**
     * Each invocation asks the Koin scope of the callbacks again; the qualifier and parameters may
     * be null.
     */
    override fun invoke(): AnalyticsTracker {
        val koinScope = KoinScopeHelper.getKoinScope(callbacks)
        return koinScope.get(AnalyticsTracker::class, qualifier, parameters)
    }
}
