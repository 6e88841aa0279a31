package com.kakao.parking.presentation.parkinglot

import android.content.ComponentCallbacks
import koinext.KoinScopeHelper
import koinqualifier.KoinQualifier
import map.MapService

class MapServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : () -> MapService {
    /**
     * Looks up MapService in the Koin scope of the callbacks each time it is invoked.
     */
    override fun invoke(): MapService {
        val koinScope = KoinScopeHelper.getKoinScope(callbacks)
        return koinScope.get(MapService::class, qualifier, parameters)
    }
}
