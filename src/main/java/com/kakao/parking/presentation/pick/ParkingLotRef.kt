/*
 * Property reference object for PickInProgressState.parkingLot, typed as ParkingLot.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object ParkingLotRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "parkingLot",
    "getParkingLot()Lcom/kakao/parking/data/model/ParkingLot;",
    0
) {

    /**
     * Reads through getParkingLot(), which matches the getter signature passed to the superclass.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).getParkingLot()
    }
}
