/*
 * Closed set of on-site popup states: nothing, one in/out log, several logs with an optional
 * located vehicle id, or a vehicle list.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingInOutLog
import app.links.Vehicle

sealed class OnSitePopup {
    object None : OnSitePopup()

    data class Plus(
        val inOutLog: ParkingInOutLog,
    ) : OnSitePopup()

    data class Auto(
        val inOutLogs: List<ParkingInOutLog>,
        val locatedVehicleId: String? = null,
    ) : OnSitePopup()

    data class Pre(
        val vehicles: List<Vehicle>,
    ) : OnSitePopup()
}
