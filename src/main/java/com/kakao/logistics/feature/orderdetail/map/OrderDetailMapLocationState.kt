package com.kakao.logistics.feature.orderdetail.map

import com.kakao.t.library.core.model.Location

/**
 * Each state overrides toString to drop the Location prefix, so output reads Init, NoLocation,
 * Success or OnlyLocationReady.
 */
sealed class OrderDetailMapLocationState {
    data object LocationInit : OrderDetailMapLocationState() {
        override fun toString(): String = "Init"
    }

    data object LocationNoLocation : OrderDetailMapLocationState() {
        override fun toString(): String = "NoLocation"
    }

    data class LocationSuccess(val location: Location) : OrderDetailMapLocationState() {
        override fun toString(): String = "Success(location=$location)"
    }

    data object LocationOnlyLocationReady : OrderDetailMapLocationState() {
        override fun toString(): String = "OnlyLocationReady"
    }
}
