package com.kakao.t.presentation.home.tabs

import app.offerwall3.OfferwallService

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinServiceProviderC(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> OfferwallService {
    /**
     * Each call looks up OfferwallService again in the scope of callbacks, passing
     * qualifier and function through.
     */
    override fun invoke(): OfferwallService {
        return this.callbacks.getKoinScope()
            .get(OfferwallService::class, this.qualifier, this.function)
    }
}
