package com.kakao.galnemex.presentation.map

import android.content.ComponentCallbacks
import HG.a_2
import lG.getKoinScope
import app.core.MarkerFactory

// Resolves the MarkerFactory from the Koin scope of the given component.
class KoinScopeGet(val callbacks: ComponentCallbacks,
                   val qualifier: a_2?,
                   val function: (() -> Any)?): Function0<Any> {
    /**
     * Resolves the MarkerFactory from the component's Koin scope, passing the qualifier and the
     * parameter function through unchanged.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(MarkerFactory::class, qualifier, function)
    }
}
