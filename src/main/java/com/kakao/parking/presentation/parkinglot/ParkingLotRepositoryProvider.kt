package com.kakao.parking.presentation.parkinglot

import android.content.ComponentCallbacks
import koinext.KoinScopeHelper
import koinqualifier.KoinQualifier
import repository.ParkingLotRepository

class ParkingLotRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : () -> ParkingLotRepository {
    /**
     * The Koin scope of the callbacks is resolved on each call, so the lookup happens lazily and
     * not at construction.
     */
    override fun invoke(): ParkingLotRepository {
        val koinScope = KoinScopeHelper.getKoinScope(callbacks)
        return koinScope.get(ParkingLotRepository::class, qualifier, parameters)
    }
}
