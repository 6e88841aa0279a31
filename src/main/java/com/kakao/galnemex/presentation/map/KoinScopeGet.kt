/*
 * Wraps a Koin lookup as a no-argument function, so the lookup runs only when the function is
 * invoked.
 */
package com.kakao.galnemex.presentation.map

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.core.MarkerFactory

// Resolves the MarkerFactory from the Koin scope of the given component.
class KoinScopeGet(val callbacks: ComponentCallbacks,
                   val qualifier: Qualifier?,
                   val function: (() -> ParametersHolder)?): Function0<Any> {
    override fun invoke(): Any {
        // Each call asks the component's scope again, passing the optional qualifier and parameter
        // supplier through, and this class keeps no copy of the result.
        return callbacks.getKoinScope().get<MarkerFactory>(MarkerFactory::class, qualifier, function)
    }
}
