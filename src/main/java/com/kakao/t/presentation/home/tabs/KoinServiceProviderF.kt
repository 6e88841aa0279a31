package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import dj0.KoinQualifier

import dv.LoggingObserver

import ji0.KoinScopeHelper

class KoinServiceProviderF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> LoggingObserver {

    /**
     * Each call resolves LoggingObserver anew from the Koin scope of callbacks, with qualifier and
     * function passed through.
     */
    override fun invoke(): LoggingObserver {
        return KoinScopeHelper.getKoinScope(this.callbacks).get(
            LoggingObserver::class, this.qualifier, this.function
        )
    }
}
