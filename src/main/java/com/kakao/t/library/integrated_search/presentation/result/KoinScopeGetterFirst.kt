package com.kakao.t.library.integrated_search.presentation.result

import HG.a_2
import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import lG.getKoinScope

/** Resolves a [DeepLinkHandler] from the Koin scope of [callbacks]. */
class KoinScopeGetterFirst(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: () -> Any?
) : () -> Any {
    override fun invoke(): Any {
        // Nothing is cached: each call looks up the scope and resolves again, and parameters is
        // passed on unevaluated.
        return callbacks.getKoinScope().get<DeepLinkHandler>(
            qualifier,
            parameters
        )
    }
}
