/*
 * Resolves an AnalyticsAdapter from the Koin scope of an Android component, passing an optional
 * qualifier and optional parameters.
 */
package com.kakao.t.library.biz.dialog

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsAdapter {

    override fun invoke(): AnalyticsAdapter {
        // Each call performs a new lookup in the component's scope; nothing is cached in this
        // class.
        return callbacks.getKoinScope()
            .get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
