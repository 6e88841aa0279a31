/*
 * Looks up an AnalyticsAdapter in the Koin scope of the given Android component each time it is
 * invoked. The optional qualifier and parameters are passed through unchanged, and the instance is
 * returned typed as Any.
 */
package com.kakao.t.library.placesearch.ui

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            clazz = AnalyticsAdapter::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
