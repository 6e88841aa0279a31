package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.t.plugin.api.PluginApi

/**
 * Resolves PluginApi from the scope owner's scope on every call; qualifier and parameters pass
 * through unchanged.
 */
class InjectTrackingLambda(
    private val scopeOwner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PluginApi {
    override fun invoke(): PluginApi {
        val koinScope = scopeOwner.scope
        val kClass = PluginApi::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
