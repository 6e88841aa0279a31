package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import d50.CarType

import dj0.KoinQualifier

import ji0.KoinScopeHelper

class KoinServiceProviderE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> CarType {

    /**
     * Each call resolves CarType anew from the Koin scope of callbacks; no result is kept.
     */
    override fun invoke(): CarType {
        return KoinScopeHelper.getKoinScope(this.callbacks).get(
            CarType::class, this.qualifier, this.function
        )
    }
}
