package com.kakao.parking.delegates.payment.v2.model

import android.os.Parcelable
import com.kakao.parking.presentation.parkingpass.registration.CarType
import kotlinx.parcelize.Parcelize

/**
 * The Mavericks arguments of the payment delegate: the sheet's options and the car the payment is
 * for.
 */
@Parcelize
data class LogArgs(
    val options: LogViewState,
    val carType: CarType,
) : Parcelable
