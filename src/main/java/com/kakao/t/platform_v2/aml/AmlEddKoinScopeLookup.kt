/*
 * Resolves an AnalyticsAdapter from the given component's Koin scope each time it is invoked. The
 * optional qualifier and the lazily built parameters are passed straight through, and a missing
 * definition fails inside Koin's get.
 */
package com.kakao.t.platform_v2.aml

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AmlEddKoinScopeLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope().get(
            AnalyticsAdapter::class,
            qualifier,
            parameters
        )
    }
}
