/*
 * Resolves an AnalyticsAdapter from Koin each time it is invoked rather than when it is
 * constructed, so the lookup waits until a caller needs it.
 */
package com.kakao.logistics.feature.order.orderform

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda

/**
 * Resolves AnalyticsAdapter from the Koin scope of the given callbacks, passing the qualifier and
 * parameters through unchanged.
 */
class KoinResolveLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?
) : Lambda<AnalyticsAdapter>(0), Function0<AnalyticsAdapter> {
    public override fun invoke(): AnalyticsAdapter {
        // The lookup uses the Koin scope bound to the callbacks; a null qualifier selects the
        // unqualified definition, and a missing definition makes Koin throw.
        return callbacks.getKoinScope().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsAdapter::class.java),
            qualifier,
            this@KoinResolveLambda.function
        )
    }
}
