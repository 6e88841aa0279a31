/*
 * Each invoke repeats the Koin lookup, so nothing is cached in this class and the scope in force
 * at call time decides which instance comes back.
 */
package com.kakao.t.library.integrated_search.presentation.result

import android.content.ComponentCallbacks
import app.config.ServerUrls
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves ServerUrls from the Koin scope of the given component.
class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ServerUrls {

    /**
     * Returns the resolved ServerUrls rather than the scope; the qualifier and parameters go to
     * Koin exactly as given, nulls included.
     */
    private fun getKoinScope(): ServerUrls {
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(ServerUrls::class, qualifier, parameters)
    }

    public override fun invoke(): ServerUrls {
        return getKoinScope()
    }
}
