package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingInOutLog
import java.io.Serializable

/**
 * The recent in/out logs of the member's cars at on-site lots, newest first; the vehicle screen
 * lets the member choose among them when there is more than one.
 */
data class OnSitePickResult(
    val recentlyPickLogs: List<ParkingInOutLog>,
) : Serializable {
    /** The newest log. */
    val recentPickLog: ParkingInOutLog
        get() = recentlyPickLogs.first()
}
