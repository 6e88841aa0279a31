/*
 * Provides the AnalyticsAdapter on demand: each invoke looks it up in the Koin scope of the given
 * component, passing along the optional qualifier and parameters.
 */
package com.kakao.taxi.ui.home

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0

class KoinServiceLocator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProvider: ParametersDefinition?,
) : Function0<AnalyticsAdapter> {
    /**
     * No result is cached here, so each call asks the scope again.
     */
    override fun invoke(): AnalyticsAdapter =
        callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parametersProvider)
}
