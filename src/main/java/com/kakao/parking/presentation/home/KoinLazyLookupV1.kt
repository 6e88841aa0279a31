/*
 * Defers getting ParkingApi from the given component's Koin scope until the function is invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import app.api4.ParkingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link ParkingApi}를 가져오는 기능
 */
internal class KoinLazyLookupV1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ParkingApi {
    /**
     * Every call looks it up again with the stored qualifier and parameters, and a missing
     * definition makes Koin throw.
     */
    override fun invoke(): ParkingApi =
        callbacks.getKoinScope().get(ParkingApi::class, qualifier, parameters)
}
