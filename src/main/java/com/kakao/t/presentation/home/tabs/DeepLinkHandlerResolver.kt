/*
 * Looks up a DeepLinkHandler in the Koin scope tied to the given Android component, wrapped as a
 * no-argument function so the lookup runs only when invoked.
 */
package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class DeepLinkHandlerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    /**
     * Each call repeats the lookup, and the definition kind decides whether the same instance
     * comes back; the result is typed Any.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(DeepLinkHandler::class, qualifier, parameters)
    }
}
