/*
 * Fetches an AnalyticsAdapter from the Koin scope of the given callbacks, using the optional
 * qualifier and parameters. The return type is Any, so callers must cast the result.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EditFragmentPreferenceProvider(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        // The scope is looked up on every invoke. Koin's get throws if no matching definition
        // exists for the qualifier.
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
