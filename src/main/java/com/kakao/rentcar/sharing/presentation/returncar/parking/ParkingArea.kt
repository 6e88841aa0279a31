/*
 * Models one parking-area choice as a string resource id plus an AreaType, and can be written to a
 * Parcel. The predicates sort the types into areas with floors (underground, above ground),
 * mechanical areas and other areas. The companion list supplies all four choices in enum order.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources6.StringIds

/**
 * Equality is by nameRes and type, so an entry from one areas call equals the matching entry from
 * another call.
 */
@Parcelize
data class ParkingArea(
    val nameRes: Int,
    val type: AreaType
) : Parcelable {
    enum class AreaType {
        UNDER_GROUND, ABOVE_GROUND, MECHANICAL, ETC
    }

    /**
     * Resolves nameRes against the given context's resources each time it is called.
     */
    fun getName(context: Context): String = context.getString(nameRes)
    /**
     * False for MECHANICAL and ETC, so only those two types lead to a floor choice.
     */
    fun hasFloor(): Boolean = type == AreaType.UNDER_GROUND || type == AreaType.ABOVE_GROUND
    fun isMechanical(): Boolean = type == AreaType.MECHANICAL
    fun isEtc(): Boolean = type == AreaType.ETC

    companion object {
        // A new list is built on every access
        val areas: List<ParkingArea>
            get() = listOf(
                ParkingArea(StringIds.sharing_parking_area_under_ground, AreaType.UNDER_GROUND),
                ParkingArea(StringIds.sharing_parking_area_above_ground, AreaType.ABOVE_GROUND),
                ParkingArea(StringIds.sharing_parking_area_mechanical, AreaType.MECHANICAL),
                ParkingArea(StringIds.sharing_parking_area_etc, AreaType.ETC)
            )
    }
}
