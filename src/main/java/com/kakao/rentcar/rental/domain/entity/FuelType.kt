/*
 * The fuel types of a car, each mapped to a localized display string; UNKNOWN has a string of its
 * own.
 */
package com.kakao.rentcar.rental.domain.entity

import android.content.Context
import com.kakao.taxi.R

enum class FuelType {
    GASOLINE, DIESEL, LPG, HYBRID, EV, UNKNOWN
    ;

    /**
     * The when expression covers every constant, so adding a constant fails to compile until it
     * gets a string.
     */
    fun getDisplayName(context: Context): String =
        when (this) {
            GASOLINE -> context.getString(R.string.rentcar_vehicle_fuel_type_gasoline)
            DIESEL -> context.getString(R.string.rentcar_vehicle_fuel_type_diesel)
            LPG -> context.getString(R.string.rentcar_vehicle_fuel_type_lpg)
            HYBRID -> context.getString(R.string.rentcar_vehicle_fuel_type_hybrid)
            EV -> context.getString(R.string.rentcar_vehicle_fuel_type_ev)
            UNKNOWN -> context.getString(R.string.rentcar_vehicle_fuel_type_unknown)
        }
}
