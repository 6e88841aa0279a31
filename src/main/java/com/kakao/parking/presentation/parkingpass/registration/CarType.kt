package com.kakao.parking.presentation.parkingpass.registration

import android.os.Parcelable
import com.kakao.parking.data.model.ParkingInOutLog
import kotlinx.parcelize.Parcelize

/**
 * Where the pass registration takes its car from: nothing yet (the most recent pick is fetched),
 * a car id and number, or a parking in/out log.
 */
sealed class CarType : Parcelable {

    @Parcelize
    object Empty : CarType()

    @Parcelize
    data class CarNumberPayload(val carId: String, val carNumber: String) : CarType()

    @Parcelize
    data class InOutLogPayload(val inOutLog: ParkingInOutLog) : CarType()
}
