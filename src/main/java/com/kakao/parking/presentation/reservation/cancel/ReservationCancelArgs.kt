package com.kakao.parking.presentation.reservation.cancel

import android.os.Parcelable
import com.kakao.parking.data.model.Pick
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** What the reservation-cancel screen opens with: the pick being canceled. */
@Parcelize
data class ReservationCancelArgs(
    val pick: @RawValue Pick,
) : Parcelable
