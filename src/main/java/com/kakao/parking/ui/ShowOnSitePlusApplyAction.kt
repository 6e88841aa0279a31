/*
 * Deferred action that passes the captured single log to the activity's showOnSitePlusApply.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.ParkingInOutLog

internal class ShowOnSitePlusApplyAction internal constructor(
    private val activity: PickedOrInUseActivity,
    private val log: ParkingInOutLog
) : Function0<Unit> {
    override fun invoke(): Unit = activity.showOnSitePlusApply(log)
}
