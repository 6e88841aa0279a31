/*
 * Each invocation fetches an ApiProvider from the owner's Koin scope, forwarding the optional
 * qualifier and parameter producer so Koin resolves and builds the matching definition.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import app.api5.ApiProvider

class InjectTrackingLambda(
    private val scopeOwner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ApiProvider {
    override fun invoke(): ApiProvider {
        val koinScope = scopeOwner.scope
        val kClass = ApiProvider::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
