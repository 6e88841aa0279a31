package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import analytics2.AnalyticsAdapter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinServiceProviderF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> AnalyticsAdapter {

    /**
     * Each call resolves AnalyticsAdapter anew from the Koin scope of callbacks, with qualifier and
     * function passed through.
     */
    override fun invoke(): AnalyticsAdapter {
        return this.callbacks.getKoinScope().get(
            AnalyticsAdapter::class, this.qualifier, this.function
        )
    }
}
