package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks

import app.api6.AppNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinServiceGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Resolves AppNavigator from the Koin scope of callbacks on every call. A null qualifier or
     * parameters value is passed through.
     */
    override fun invoke(): Any = callbacks.getKoinScope().get(AppNavigator::class, qualifier = qualifier, parameters = parameters)
}
