package com.kakao.t.library.integrated_search.presentation.result

import HG.a_2
import ads.fenvovo.FenvoVoController
import android.content.ComponentCallbacks
import lG.getKoinScope

/** Resolves an [FenvoVoController] from the Koin scope of [callbacks]. */
class KoinScopeGetterThird(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: () -> Any?
) : () -> Any {
    override fun invoke(): Any {
        // Resolves on every call, so repeated calls repeat the scope lookup and resolution.
        return callbacks.getKoinScope().get<FenvoVoController>(
            qualifier,
            parameters
        )
    }
}
