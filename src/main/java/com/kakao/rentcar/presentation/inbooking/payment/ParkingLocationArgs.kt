package com.kakao.rentcar.presentation.inbooking.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The parking note already written for the pickup place, empty when none. */
@Parcelize
data class ParkingLocationArgs(val address: String) : Parcelable
