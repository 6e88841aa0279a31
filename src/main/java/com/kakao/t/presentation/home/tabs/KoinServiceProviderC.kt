package com.kakao.t.presentation.home.tabs

import a00.PrilaZaChangeScreenKt

import android.content.ComponentCallbacks

import dj0.KoinQualifier

import ji0.KoinScopeHelper

class KoinServiceProviderC(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> PrilaZaChangeScreenKt {
    /**
     * Each call looks up PrilaZaChangeScreenKt again in the scope of callbacks, passing
     * qualifier and function through.
     */
    override fun invoke(): PrilaZaChangeScreenKt {
        return KoinScopeHelper.getKoinScope(this.callbacks)
            .get(PrilaZaChangeScreenKt::class, this.qualifier, this.function)
    }
}
