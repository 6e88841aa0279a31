package com.kakao.t.presentation.home.tabs

import ads.fenvovo.FenvoVoController
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class FenvoVoControllerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    /**
     * A null qualifier picks the default FenvoVoController definition; Koin throws if none is
     * registered.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(FenvoVoController::class, qualifier, parameters)
    }
}
