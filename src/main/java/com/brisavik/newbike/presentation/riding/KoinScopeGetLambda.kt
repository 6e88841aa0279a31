/*
 * Resolves a MapService from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameter supplier through unchanged.
 */
package com.brisavik.newbike.presentation.riding

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.map.MapService

class KoinScopeGetLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<MapService>(0), Function0<MapService> {

    override fun invoke(): MapService {
        // A null qualifier selects the unqualified MapService definition.
        return callbacks.getKoinScope().get(MapService::class, qualifier, parameters)
    }
}
