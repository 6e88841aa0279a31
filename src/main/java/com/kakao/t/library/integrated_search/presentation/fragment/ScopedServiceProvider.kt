/*
 * A no-argument function that looks up a PlaceSearchService in the Koin scope of the given
 * component, passing along the stored qualifier and parameters.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import app.place.search.PlaceSearchService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ScopedServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any){

    override fun invoke(): Any {
        // Each call does a fresh lookup. The result is typed Any, so callers must cast it back.
        return callbacks.getKoinScope().get<PlaceSearchService>(PlaceSearchService::class, qualifier, parameters)
    }
}
