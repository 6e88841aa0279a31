package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks

import analytics2.AnalyticsAdapter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsAdapter> {
    /**
     * Resolves AnalyticsAdapter from the component's Koin scope on each call, passing the qualifier
     * and parameters through.
     */
    override fun invoke(): AnalyticsAdapter {
        return callbacks.getKoinScope().get(
            AnalyticsAdapter::class,
            qualifier,
            parameters
        )
    }
}
