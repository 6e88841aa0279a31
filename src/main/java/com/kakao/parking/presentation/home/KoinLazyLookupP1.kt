package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import tracker.AnalyticsTracker

/**
 * Koin 스코프에서 {@link AnalyticsTracker}를 가져오는 기능
 */
internal class KoinLazyLookupP1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> AnalyticsTracker {
    /**
     * Parameters stay an unevaluated function here; the Koin scope decides whether and when to
     * call it.
     */
    override fun invoke(): AnalyticsTracker =
        callbacks.getKoinScope().get(AnalyticsTracker::class, qualifier, parameters)
}
