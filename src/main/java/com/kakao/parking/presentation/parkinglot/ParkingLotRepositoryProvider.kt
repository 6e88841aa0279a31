/*
 * Resolves a ParkingLotRepository from the Koin scope of the given component on each call,
 * forwarding the optional qualifier and parameters.
 */
package com.kakao.parking.presentation.parkinglot

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.repository.ParkingLotRepository

class ParkingLotRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ParkingLotRepository {
    override fun invoke(): ParkingLotRepository {
        // The lookup waits for the call, so building the provider does no Koin work.
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(ParkingLotRepository::class, qualifier, parameters)
    }
}
