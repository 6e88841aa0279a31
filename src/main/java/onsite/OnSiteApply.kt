package onsite

import com.kakao.parking.data.model.ParkingInOutLog

/**
 * One choice of the parking home's on-site apply: settle the stay of [inOutLog] on site (with the
 * other recent logs), or register its vehicle for the parking pass.
 */
sealed class OnSiteApply {
    abstract val inOutLog: ParkingInOutLog

    data class Pick(val inOutLogs: List<ParkingInOutLog>, override val inOutLog: ParkingInOutLog) : OnSiteApply()

    data class Pass(override val inOutLog: ParkingInOutLog) : OnSiteApply()
}
