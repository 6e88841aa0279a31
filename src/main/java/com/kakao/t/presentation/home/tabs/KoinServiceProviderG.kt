package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import language.LanguageManager

import org.koin.core.qualifier.Qualifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinServiceProviderG(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> LanguageManager {

    /**
     * Each call resolves LanguageManager anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): LanguageManager {
        return this.callbacks.getKoinScope()
            .get(LanguageManager::class, this.qualifier, this.function)
    }
}
