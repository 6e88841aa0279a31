package com.kakao.parking.data.model

import java.io.Serializable

/** A recent pick of the member, with the in/out log it was made from. */
data class RecentPick(
    val inOutLog: ParkingInOutLog,
) : Serializable
