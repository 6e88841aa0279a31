/*
 * Resolves a DeepLinkHandler from Koin, returning it typed as Any. The lookup uses the component's
 * own scope when it is a KoinScopeComponent and the root scope otherwise, passing qualifier and
 * parameters through unchanged.
 */
package com.kakao.t.presentation.home.biz

import deeplink2.DeepLinkHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedServiceProvider(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {

    override fun invoke(): Any {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        return scope.get(DeepLinkHandler::class, qualifier, parameters)
    }
}
