package com.kakao.taxi.presentation.riding

import app.paymentmethod.repository.PaymentInfoProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PaymentInfoProvider from Koin on every invoke, using the given qualifier and
 * parameters.
 */
class ResolveViewModel(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PaymentInfoProvider {
    override fun invoke(): PaymentInfoProvider = run {
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        // Koin's get throws when no definition matches in the chosen scope.
        scope.get(PaymentInfoProvider::class, qualifier, parameters)
    }
}
