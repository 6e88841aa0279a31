package com.kakao.taxi.ui

import com.kakao.t.library.payment.PaymentClient

/**
 * Resolves PaymentClient from the root scope on each invoke; the qualifier may be null.
 */
internal class KoinPaymentInjector(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?
) : () -> PaymentClient {

    override fun invoke(): PaymentClient {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                PaymentClient::class,
                qualifier,
                parameters
        )
    }
}
