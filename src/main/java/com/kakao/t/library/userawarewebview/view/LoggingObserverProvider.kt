package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

import analytics2.AnalyticsAdapter

import org.koin.android.ext.android.getKoinScope

/**
 * Resolves AnalyticsAdapter from the Koin scope of callbacks each time invoke runs. Qualifier and
 * parameters are optional.
 */
class LoggingObserverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get<Any>(AnalyticsAdapter::class, qualifier, parameters)
    }
}
