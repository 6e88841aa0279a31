/*
 * Resolves PaymentClient from the Koin root scope, reached through the component's Koin instance
 * rather than any narrower scope; the stored qualifier and parameters pass through, and each call
 * repeats the lookup.
 */
package com.kakao.taxi.ui

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.kakao.t.library.payment.PaymentClient

internal class KoinPaymentInjector(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> PaymentClient {

    override fun invoke(): PaymentClient {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                PaymentClient::class,
                qualifier,
                parameters
        )
    }
}
