package com.kakao.rentcar.presentation.home

import android.content.ComponentCallbacks
import intents.IntentResolver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves IntentResolver from the Koin scope of callbacks; resolution happens on invoke, not at
 * construction.
 */
class KoinScopeResolverC(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<IntentResolver> {
    override fun invoke(): IntentResolver {
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
