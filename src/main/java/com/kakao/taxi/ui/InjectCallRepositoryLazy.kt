/*
 * Provides a PaymentMethodRepository on demand from the Koin scope of the given component, using
 * the optional qualifier and parameters.
 */
package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import activecount.PaymentMethodRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier as KoinQualifier
import org.koin.android.ext.android.getKoinScope

class InjectCallRepositoryLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val function: ParametersDefinition?,
) : () -> PaymentMethodRepository {
    override fun invoke(): PaymentMethodRepository {
        // Nothing is cached, so each invoke does a fresh lookup in the component's scope.
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(
            PaymentMethodRepository::class,
            qualifier,
            function,
        )
    }
}
