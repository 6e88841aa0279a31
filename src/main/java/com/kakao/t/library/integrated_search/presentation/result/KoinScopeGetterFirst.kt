/*
 * Looks up a DeepLinkHandler in the Koin scope tied to callbacks on each call. The result is typed
 * as Any, so callers cast it.
 */
package com.kakao.t.library.integrated_search.presentation.result

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope

/** Resolves a [DeepLinkHandler] from the Koin scope of [callbacks]. */
class KoinScopeGetterFirst(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // A null qualifier selects the unqualified definition and null parameters supply none.
        // Koin throws if nothing matches.
        return callbacks.getKoinScope().get<DeepLinkHandler>(
            qualifier,
            parameters
        )
    }
}
