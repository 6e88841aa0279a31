/*
 * Resolves a PaymentInfoProvider from Koin only when invoked. It uses the owner's own scope if the
 * owner is a KoinScopeComponent, otherwise the Koin root scope, and passes along the given
 * qualifier and parameters.
 */
package com.kakao.taxi.presentation.callfail

import app.paymentmethod.repository.PaymentInfoProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RootScopeResolver(
        private val owner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: () -> ParametersHolder
) : () -> PaymentInfoProvider {
    override fun invoke(): PaymentInfoProvider {
        val scope: Scope = ((owner as? KoinScopeComponent)?.scope) ?: this.owner.getKoin().scopeRegistry.rootScope
        return scope.get<PaymentInfoProvider>(PaymentInfoProvider::class, qualifier, parameters)
    }
}
