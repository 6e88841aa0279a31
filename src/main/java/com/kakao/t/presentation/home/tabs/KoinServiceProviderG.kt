package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import b20.FenvoVoConfig

import dj0.KoinQualifier

import ji0.KoinScopeHelper

class KoinServiceProviderG(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> FenvoVoConfig {

    /**
     * Each call resolves FenvoVoConfig anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): FenvoVoConfig {
        return KoinScopeHelper.getKoinScope(this.callbacks)
            .get(FenvoVoConfig::class, this.qualifier, this.function)
    }
}
