/*
 * Looks up an AnalyticsAdapter in the Koin scope tied to callbacks on every call. It is returned
 * as Any, so callers cast it.
 */
package com.kakao.t.library.integrated_search.presentation.result

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/** Resolves an [AnalyticsAdapter] from the Koin scope of [callbacks]. */
class KoinScopeGetterSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // The scope is resolved again on each invocation. A null qualifier or null parameters
        // means an unqualified lookup without arguments.
        return callbacks.getKoinScope()
            .get<AnalyticsAdapter>(qualifier, parameters)
    }
}
