package com.kakao.logistics.feature.order.orderform

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks

internal class ScopedDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> AnalyticsAdapter {
    /**
     * Resolves AnalyticsAdapter again on each call. The qualifier and parameters may be null and
     * are passed through.
     */
    override fun invoke(): AnalyticsAdapter =
        lG.a_2.getKoinScope(callbacks).get(AnalyticsAdapter::class, qualifier, parameters)
}
