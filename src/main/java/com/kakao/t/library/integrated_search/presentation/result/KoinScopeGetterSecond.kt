package com.kakao.t.library.integrated_search.presentation.result

import HG.a_2
import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import lG.getKoinScope

/** Resolves an [AnalyticsAdapter] from the Koin scope of [callbacks]. */
class KoinScopeGetterSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: () -> Any?
) : () -> Any {
    override fun invoke(): Any {
        // Each call repeats the scope lookup. A null qualifier selects the unqualified definition.
        return callbacks.getKoinScope()
            .get<AnalyticsAdapter>(qualifier, parameters)
    }
}
