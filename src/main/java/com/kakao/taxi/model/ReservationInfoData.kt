/*
 * Bundles the waypoint list, reservation time and rent time, with defaults; @Parcelize generates
 * the Parcel code.
 */
package com.kakao.taxi.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReservationInfoData(val wayPointLocationSource: List<LocationItem>? = listOf(),
                               val reservationTime: ZonedDateTime? = null,
                               val rentTime: Int = 0) : Parcelable {
}
