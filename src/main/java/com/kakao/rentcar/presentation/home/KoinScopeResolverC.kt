package com.kakao.rentcar.presentation.home

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves DeepLinkHandler from the Koin scope of callbacks; resolution happens on invoke, not at
 * construction.
 */
class KoinScopeResolverC(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DeepLinkHandler> {
    override fun invoke(): DeepLinkHandler {
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
