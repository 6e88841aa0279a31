package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes

class AnalyticsAdapterResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * A null qualifier selects the unqualified AnalyticsAdapter; Koin throws when no definition
     * matches.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
