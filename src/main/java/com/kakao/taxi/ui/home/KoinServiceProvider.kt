/*
 * Looks up an AnalyticsAdapter in the component's Koin scope on every invoke, applying the
 * optional qualifier and parameters; the result is typed Any?, so callers must cast it.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : (() -> Any?) {
    override fun invoke(): Any? {
        val koinScope = callbacks.getKoinScope()
        val clazz = AnalyticsAdapter::class
        val func = function
        return koinScope.get(clazz, qualifier, func)
    }
}
