/*
 * Looks up an AnalyticsAdapter in the Koin scope tied to the given Android component, wrapped as a
 * no-argument function so the lookup runs only when invoked.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class AnalyticsAdapterResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    /**
     * The result is typed Any, so callers must cast it; a null qualifier selects the default
     * definition.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
