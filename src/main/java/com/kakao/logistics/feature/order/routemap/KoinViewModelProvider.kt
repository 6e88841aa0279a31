package com.kakao.logistics.feature.order.routemap

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter

class KoinViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: (() -> Any)?,
) : () -> Any {
    /**
     * Always resolves AnalyticsAdapter from the scope for callbacks, whatever type the caller
     * expects.
     */
    override fun invoke() = lG.a_2.getKoinScope(callbacks).get<Any>(AnalyticsAdapter::class, qualifier, parameters)
}
