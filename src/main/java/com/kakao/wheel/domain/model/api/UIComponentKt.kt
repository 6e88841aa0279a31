/*
 * Turns the raw fare type strings of a UIComponent into WheelFareType values, and uses a default
 * list when none are given.
 */
@file:JvmName("UIComponentKt")

package com.kakao.wheel.domain.model.api

import app.constants.AppConstants

fun UIComponent.getFareTypeList() : List<WheelFareType> {
    return if (this.fareTypeList.isNullOrEmpty()) {
        AppConstants.DEFAULT_FARE_TYPE_COMPONENT
    } else {
        // Strings that match no WheelFareType value are dropped, so a list of only unknown strings
        // gives an empty result, not the default.
        this.fareTypeList
            .filter { fareTypeList ->
                WheelFareType.values().map { it.value }.contains(fareTypeList)
            }
            .map {
                when(it) {
                    WheelFareType.Meter.value -> WheelFareType.Meter
                    WheelFareType.Custom.value -> WheelFareType.Custom
                    else -> WheelFareType.AI
                }
            }
    }
}
