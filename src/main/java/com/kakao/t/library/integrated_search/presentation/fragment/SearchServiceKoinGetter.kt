/*
 * Resolves a LocationProvider from the given component's Koin scope on each invoke, with the
 * optional qualifier and parameters passed through as given. The getter stores nothing, so whether
 * instances repeat depends on the Koin definition.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks

import app.location5.LocationProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchServiceKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LocationProvider> {
    override fun invoke(): LocationProvider {
        return callbacks.getKoinScope().get(
            LocationProvider::class,
            qualifier,
            parameters
        )
    }
}
