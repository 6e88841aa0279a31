/*
 * Looks up a FenvoVoController in the Koin scope tied to callbacks on every call. It is returned
 * as Any, so callers must cast it.
 */
package com.kakao.t.library.integrated_search.presentation.result

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ads.fenvovo.FenvoVoController
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/** Resolves an [FenvoVoController] from the Koin scope of [callbacks]. */
class KoinScopeGetterThird(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // Whether repeated calls return one instance depends on how the Koin definition is
        // declared. A missing definition makes Koin throw.
        return callbacks.getKoinScope().get<FenvoVoController>(
            qualifier,
            parameters
        )
    }
}
