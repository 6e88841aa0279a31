package com.kakao.t.platformcore.paymentmethod

import android.content.ComponentCallbacks
import logging.LoggingObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [LoggingObserver] from the Koin scope of [callbacks].
 */
class KoinServiceLambda<T: ComponentCallbacks>(
    private val callbacks: T,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LoggingObserver {
    /**
     * The scope is resolved again on every call, not cached. A null qualifier selects the
     * unqualified definition, and resolution fails if none is registered.
     */
    override fun invoke() = callbacks.getKoinScope().get<LoggingObserver>(LoggingObserver::class, qualifier, parameters)
}
