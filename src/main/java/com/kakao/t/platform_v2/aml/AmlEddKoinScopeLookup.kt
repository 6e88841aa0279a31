package com.kakao.t.platform_v2.aml

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import koin.Qualifier
import koinscope.KoinScopes

class AmlEddKoinScopeLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: () -> Any?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        // Resolves AnalyticsAdapter from the scope tied to callbacks. The parameters function is
        // passed on without being called.
        return KoinScopes.getKoinScope(callbacks).get(
            AnalyticsAdapter::class,
            qualifier,
            parameters
        )
    }
}
