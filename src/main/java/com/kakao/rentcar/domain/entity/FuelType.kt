/*
 * Lists the supported fuel types and maps each one to a localized display label.
 */
package com.kakao.rentcar.domain.entity

import app.resources6.StringIds as StringResources
import android.content.Context

enum class FuelType {
    GASOLINE, DIESEL, LPG, HYBRID, EV
    ;

    /**
     * The when covers every constant, so adding a fuel type without its own string resource branch
     * fails to compile.
     */
    fun getDisplayName(context: Context): String =
        when (this) {
            GASOLINE -> context.getString(StringResources.rentcar_vehicle_fuel_type_gasoline)
            DIESEL -> context.getString(StringResources.rentcar_vehicle_fuel_type_diesel)
            LPG -> context.getString(StringResources.rentcar_vehicle_fuel_type_lpg)
            HYBRID -> context.getString(StringResources.rentcar_vehicle_fuel_type_hybrid)
            EV -> context.getString(StringResources.rentcar_vehicle_fuel_type_ev)
        }
}
