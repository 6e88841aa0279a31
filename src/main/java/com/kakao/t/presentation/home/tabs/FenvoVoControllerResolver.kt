package com.kakao.t.presentation.home.tabs

import ads.fenvovo.FenvoVoController
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes

class FenvoVoControllerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * A null qualifier picks the default FenvoVoController definition; Koin throws if none is
     * registered.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(FenvoVoController::class, qualifier, parameters)
    }
}
