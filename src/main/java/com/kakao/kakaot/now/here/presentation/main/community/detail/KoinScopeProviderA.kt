/*
 * Lazily supplies an analytics adapter: each call resolves it from the Koin scope of the given
 * component, using the stored qualifier and parameters factory.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeProviderA(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter = callbacks.getKoinScope()
        .get(AnalyticsAdapter::class, qualifier, parameters)
}
