/*
 * Resolves a LocationPicker from Koin's root scope on every invocation. It forwards the given
 * qualifier and parameters producer to the lookup.
 */
package com.kakao.bike.presentation.screen.main

import android.content.ComponentCallbacks
import app.api6.LocationPicker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LocationApiLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> LocationPicker {
    /**
     * Using the root scope means no activity or fragment scope is searched for this type.
     */
    override fun invoke(): LocationPicker =
            callbacks.getKoin().scopeRegistry.rootScope.get<LocationPicker>(LocationPicker::class, qualifier, parametersProducer)
}
