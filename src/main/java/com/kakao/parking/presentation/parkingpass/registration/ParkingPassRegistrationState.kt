/*
 * Immutable screen state for parking pass registration that holds the async results of loading
 * agreements, the recent pick and the registration requests, plus the user's choices and payment
 * data; its flags are derived from those values.
 */
package com.kakao.parking.presentation.parkingpass.registration

import com.kakao.parking.data.model.Pick
import com.kakao.parking.domain.model.ParkingPassRegistrationData
import com.kakao.t.library.user.data.model.remote.Agreement
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.mavericks.isLoading
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.data.model.RecentPick

data class ParkingPassRegistrationState(
    val agreements: Async<List<Agreement>> = Uninitialized,
    val recentlyPick: Async<RecentPick?> = Uninitialized,
    val registeredParkingPass: Async<Pick?> = Uninitialized,
    val registeredVerifiedParkingPass: Async<Unit> = Uninitialized,
    val carType: CarType,
    val isT: Boolean = true,
    val isAgree: Boolean = false,
    val registrationData: ParkingPassRegistrationData? = null,
    val paymentData: PaymentData? = null
) : MavericksState {
    /**
     * Builds the initial state from the screen arguments, taking only the car type and leaving
     * every other field at its default.
     */
    constructor(args: ParkingPassRegistrationArgs) : this(
        carType = args.carType
    )

    /**
     * Computed when each instance is created, so every copy of the state recalculates it from the
     * four requests.
     */
    val isLoading: Boolean =
        isLoading(
            agreements,
            recentlyPick,
            registeredParkingPass,
            registeredVerifiedParkingPass,
        )

    // The default car type needs a recent pick before registration can continue.
    val requireRecentlyPick: Boolean =
        carType == CarType.Empty && recentlyPick() == null
}
