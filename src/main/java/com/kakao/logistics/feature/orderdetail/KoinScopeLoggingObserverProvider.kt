package com.kakao.logistics.feature.orderdetail

import android.content.ComponentCallbacks
import yG.a_2
import dv.LoggingObserver
import ji0.getKoinScope

internal class KoinScopeLoggingObserverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any)?,
) : () -> LoggingObserver {
    /**
     * Resolved from the Koin scope on every call; nothing is cached here.
     */
    override fun invoke(): LoggingObserver = callbacks.getKoinScope().get<LoggingObserver>(qualifier, function)
}
