package com.kakao.t.library.placesearch.ui

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import koin.KoinScopes
import koin.Qualifier

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> Any {

    /**
     * Looks up an AnalyticsAdapter in the Koin scope of callbacks on every call. Nothing is cached
     * here.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(
            clazz = AnalyticsAdapter::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
