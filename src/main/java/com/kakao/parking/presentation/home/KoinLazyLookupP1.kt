/*
 * Wraps a lazy Koin lookup of AnalyticsTracker in the given component's scope, run again on each
 * invoke.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.tracking.AnalyticsTracker

/**
 * Koin 스코프에서 {@link AnalyticsTracker}를 가져오는 기능
 */
internal class KoinLazyLookupP1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AnalyticsTracker {
    /**
     * Whether repeated calls return one shared instance depends on whether AnalyticsTracker is
     * defined in Koin as a single or a factory.
     */
    override fun invoke(): AnalyticsTracker =
        callbacks.getKoinScope().get(AnalyticsTracker::class, qualifier, parameters)
}
