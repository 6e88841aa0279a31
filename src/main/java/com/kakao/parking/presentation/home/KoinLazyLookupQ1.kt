/*
 * Supplies PaymentRepository from the given component's Koin scope, resolving it only when
 * invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.core2.PaymentRepository

/**
 * Koin 스코프에서 {@link PaymentRepository}를 가져오는 기능
 */
internal class KoinLazyLookupQ1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PaymentRepository {
    /**
     * Both the scope and the PaymentRepository are fetched again on every call, with the stored
     * qualifier and parameters applied each time.
     */
    override fun invoke(): PaymentRepository =
        callbacks.getKoinScope().get(PaymentRepository::class, qualifier, parameters)
}
