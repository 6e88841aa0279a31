/*
 * Supplies an AnalyticsAdapter on demand by looking it up in the Koin scope tied to the given
 * component, passing the optional qualifier and parameters through; each call does a new lookup.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinDependencyResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AnalyticsAdapter> {
    override fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
