/*
 * Resolves an AnalyticsAdapter from the Koin scope of the given component each time it is invoked,
 * passing along the optional qualifier and parameter supplier.
 */
package com.kakao.t.now.here.presentation.main.map

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinViewModelGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        // The lookup runs on every call and the result is not stored in this class.
        return callbacks.getKoinScope()
            .get(clazz = AnalyticsAdapter::class, qualifier = qualifier, parameters = parameters)

    }

}
