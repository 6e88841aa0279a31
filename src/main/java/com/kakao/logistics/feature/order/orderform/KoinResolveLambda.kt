package com.kakao.logistics.feature.order.orderform

import android.content.ComponentCallbacks
import logging.LoggingObserver
import qualifier.KoinQualifier
import scope.KoinScopeHelper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves LoggingObserver from the Koin scope of the given callbacks, passing the qualifier and
 * parameters through unchanged.
 */
class KoinResolveLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val function: Function0<*>?
) : Lambda<LoggingObserver>(0), Function0<LoggingObserver?> {
    public override fun invoke(): LoggingObserver {
        // Resolution runs on every invoke, not at construction.
        return KoinScopeHelper.getKoinScope(callbacks).get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoggingObserver::class.java),
            qualifier,
            this@KoinResolveLambda.function
        )
    }
}
