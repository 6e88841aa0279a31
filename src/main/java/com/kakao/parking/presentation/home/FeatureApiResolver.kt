/*
 * Looks up PluginFeatures in Koin's root scope on every call, passing along the optional qualifier
 * and the lazily built parameters.
 */
package com.kakao.parking.presentation.home

import app.api7.PluginFeatures
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FeatureApiResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Lookup waits until invoke, so a missing definition fails only when this is called.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
        clazz = PluginFeatures::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
