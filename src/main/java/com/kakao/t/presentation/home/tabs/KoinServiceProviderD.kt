package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

import ads.fenvovo.FenvoVoController

class KoinServiceProviderD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> FenvoVoController {
    /**
     * Each call resolves FenvoVoController anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): FenvoVoController {
        return this.callbacks.getKoinScope()
            .get(FenvoVoController::class, this.qualifier, this.function)
    }
}
