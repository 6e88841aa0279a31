package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import payment.PaymentMethodRepository
import qualifier.KoinQualifier
import scope.KoinScopeHelper

/**
 * Resolves PaymentMethodRepository the same way; nothing is cached here, so each invoke goes back
 * to the scope.
 */
class InjectCallRepositoryLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val function: (() -> Any?)?,
) : () -> PaymentMethodRepository {
    override fun invoke(): PaymentMethodRepository {
        val koinScope = KoinScopeHelper.getKoinScope(callbacks)
        return koinScope.get(
            PaymentMethodRepository::class,
            qualifier,
            function,
        )
    }
}
