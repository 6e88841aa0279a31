package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import dj0.KoinQualifier
import dv.LoggingObserver
import ji0.KoinScopeHelper

class LoggingObserverProvider(
    private val componentCallback: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameter: () -> Any
) : () -> LoggingObserver {
    /**
     * Resolved on every invoke from the component's Koin scope; parameters are passed as a
     * producer.
     */
    override fun invoke(): LoggingObserver = KoinScopeHelper.getKoinScope(componentCallback).get(
        jClass = LoggingObserver::class,
        qualifier = qualifier,
        parameters = parameter
    )
}
