/*
 * Resolves an object from a component's Koin scope each time it is invoked, and returns it typed
 * as Any.
 */
package com.kakao.logistics.feature.order.routemap

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter

class KoinViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * The lookup uses the AnalyticsAdapter class; Koin throws when no matching definition exists,
     * and a null qualifier or parameters is passed through.
     */
    override fun invoke() = callbacks.getKoinScope().get<Any>(AnalyticsAdapter::class, qualifier, parameters)
}
