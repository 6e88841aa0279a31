package com.kakao.parking.presentation.parkingpass.registration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Mavericks args of the pass registration screen.
 */
@Parcelize
data class ParkingPassRegistrationArgs(
    val carType: CarType,
) : Parcelable
