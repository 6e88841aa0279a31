package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import dj0.KoinQualifier

import ji0.KoinScopeHelper

import yv.FenvoVoManager

class KoinServiceProviderD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> FenvoVoManager {
    /**
     * Each call resolves FenvoVoManager anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): FenvoVoManager {
        return KoinScopeHelper.getKoinScope(this.callbacks)
            .get(FenvoVoManager::class, this.qualifier, this.function)
    }
}
