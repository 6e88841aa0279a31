/*
 * Reflective reference to ReturnZoneState.parkingZoneInformationAsync; get casts its receiver, so
 * a receiver of any other type throws ClassCastException.
 */
package com.brisavik.newbike.presentation.searchdestination

import kotlin.jvm.internal.PropertyReference1Impl

internal object ParkingZoneInformationAsyncProperty : PropertyReference1Impl(ReturnZoneState::class.java, "parkingZoneInformationAsync", "getParkingZoneInformationAsync()Lcom/airbnb/mvrx/Async;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ReturnZoneState).parkingZoneInformationAsync
    }
}
