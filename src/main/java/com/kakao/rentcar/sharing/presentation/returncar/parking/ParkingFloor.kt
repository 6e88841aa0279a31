/*
 * Parcelable parking floor choice for returning a car; floor 0 is the "other" entry, named by its
 * own string rather than the numbered floor text.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import android.content.Context
import android.os.Parcelable
import app.resources6.StringIds
import app.ui.util.format
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingFloor(val floor: Int) : Parcelable {

    fun getName(context: Context): String {
        return if (floor == 0)
            context.getString(StringIds.sharing_parking_floor_etc)
        else
            context.getString(StringIds.sharing_parking_floor_text).format("n" to floor).toString()
    }

    fun isEtc(): Boolean {
        // Data class equality compares only floor, so any ParkingFloor(0) counts as etc, not just
        // the companion instance.
        return this == etc
    }

    companion object {
        fun getFloors(): List<ParkingFloor> {
            return (1..10).map { ParkingFloor(it) } + etc
        }

        // Floor 0 stands for "other"
        val etc = ParkingFloor(0)
    }
}
