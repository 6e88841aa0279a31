/*
 * Resolves an AnalyticsAdapter from the component's Koin scope on every invoke, and exposes the
 * lookup as a () -> AnalyticsAdapter factory in the same shape as BizRepositoryProvider.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoggingObserverProvider(
    private val componentCallback: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameter: () -> ParametersHolder
) : () -> AnalyticsAdapter {
    /**
     * A null qualifier picks the unqualified definition, and each call looks the instance up
     * again.
     */
    override fun invoke(): AnalyticsAdapter = componentCallback.getKoinScope().get(
        clazz = AnalyticsAdapter::class,
        qualifier = qualifier,
        parameters = parameter
    )
}
