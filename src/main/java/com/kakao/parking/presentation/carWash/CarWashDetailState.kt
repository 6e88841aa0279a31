/*
 * Mavericks state for the car wash detail screen, carrying the parking lot, vehicle and CarWash
 * from the screen's args, plus optional payment data and an asynchronous Pick result.
 */
package com.kakao.parking.presentation.carWash

import carwash.CarWashDetailArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.data.model.Pick
import com.kakao.parking.domain.model.CarWash
import com.kakao.parking.mavericks.isLoading
import com.kakao.parking.delegates.payment.v2.model.PaymentData

data class CarWashDetailState(
    val parkingLotId: String,
    val vehicleId: String,
    val vehicleName: String,
    val carWash: CarWash,
    val paymentData: PaymentData? = null,
    val pick: Async<Pick> = Uninitialized
) : MavericksState {
    /**
     * Computed when each state instance is built, so every copy() that replaces pick gets a fresh
     * value.
     */
    val isLoading: Boolean = isLoading(pick)

    /**
     * Builds initial state from args, leaving paymentData null and pick Uninitialized.
     */
    constructor(args: CarWashDetailArgs) : this(
        parkingLotId = args.parkingLotId,
        vehicleId = args.vehicleId,
        vehicleName = args.vehicleName,
        carWash = args.carWash
    )
}
