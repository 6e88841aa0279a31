package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks

import analytics2.AnalyticsAdapter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinViewModelGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Resolves AnalyticsAdapter from the Koin scope of callbacks on every call. A null qualifier or
     * parameters value is passed through.
     */
    override fun invoke(): Any = callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
}
