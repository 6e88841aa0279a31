/*
 * Deferred action that passes the captured log list to the activity's showOnSiteApply.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.ParkingInOutLog

internal class ShowOnSiteApplyAction internal constructor(
    private val activity: PickedOrInUseActivity,
    private val list: List<ParkingInOutLog>?
) : Function0<Unit> {
    /**
     * The list must be non-null when this runs, or !! throws NullPointerException.
     */
    override fun invoke(): Unit = activity.showOnSiteApply(list!!)
}
