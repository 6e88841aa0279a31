/*
 * Resolves a MapService from the Koin scope of the given component each time it is called, passing
 * the optional qualifier and parameters through.
 */
package com.kakao.parking.presentation.parkinglot

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.map.MapService

class MapServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MapService {
    override fun invoke(): MapService {
        // Nothing is cached here, so repeated calls repeat the lookup.
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(MapService::class, qualifier, parameters)
    }
}
