package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import app.prefs.LocalCache

import org.koin.core.qualifier.Qualifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinServiceProviderE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> LocalCache {

    /**
     * Each call resolves LocalCache anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): LocalCache {
        return this.callbacks.getKoinScope().get(
            LocalCache::class, this.qualifier, this.function
        )
    }
}
