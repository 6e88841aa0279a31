package com.kakao.parking.domain.usecase

import app.parking3.ParkingManager
import com.kakao.parking.api.PickApi
import kotlinx.coroutines.CancellationException

/**
 * Tells whether the member's most recent pick was made for the given car. A failed lookup or an
 * empty answer counts as no recent pick.
 */
class PickCheckUseCase(
    private val api: PickApi = ParkingManager.delegate.retrofit.create(PickApi::class.java),
) {
    suspend operator fun invoke(carId: String): Boolean = try {
        api.getRecentPick().body()?.inOutLog?.car?.id == carId
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        false
    }
}
