package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import payment.PaymentRepository

/**
 * Koin 스코프에서 {@link PaymentRepository}를 가져오는 기능
 */
internal class KoinLazyLookupQ1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> PaymentRepository {
    /**
     * Nothing is cached: every invoke asks the callback's Koin scope for PaymentRepository again,
     * with the same qualifier.
     */
    override fun invoke(): PaymentRepository =
        callbacks.getKoinScope().get(PaymentRepository::class, qualifier, parameters)
}
