/*
 * Models a location lookup as a closed set of four states, of which only one carries a Location;
 * each overrides toString with a short label for readable logs.
 */
package com.kakao.logistics.feature.orderdetail.map

import com.kakao.t.library.core.model.Location

sealed class FlexerLocationStatus {
    data object LocationInit : FlexerLocationStatus() {
        override fun toString(): String = "Init"
    }

    data object LocationNoLocation : FlexerLocationStatus() {
        override fun toString(): String = "NoLocation"
    }

    /**
     * This is the only state that holds data, and its label embeds the Location's own string form.
     */
    data class LocationSuccess(val location: Location) : FlexerLocationStatus() {
        override fun toString(): String = "Success(location=$location)"
    }

    data object LocationOnlyLocationReady : FlexerLocationStatus() {
        override fun toString(): String = "OnlyLocationReady"
    }
}
