/*
 * Resolves a PluginComponent from the owner's Koin scope whenever invoked, forwarding the optional
 * qualifier and parameter factory.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.t.plugin.component.PluginComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PluginProvider(private val scopeOwner: KoinScopeComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> PluginComponent {
    override fun invoke(): PluginComponent {
        // Each call performs a fresh scope lookup, since nothing is stored between calls.
        return scopeOwner.scope.get(PluginComponent::class, qualifier, parameters)
    }
}
