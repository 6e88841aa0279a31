package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import api.ParkingApi
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link ParkingApi}를 가져오는 기능
 */
internal class KoinLazyLookupV1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> ParkingApi {
    /**
     * Every invoke performs a fresh scope lookup; qualifier and parameters are fixed at
     * construction.
     */
    override fun invoke(): ParkingApi =
        callbacks.getKoinScope().get(ParkingApi::class, qualifier, parameters)
}
