/*
 * Holds immutable Mavericks state for the home package: loaded Home data, an optional Jeju airport
 * product, and Async results for the Jeju info lookup, booking and history selection, and clearing
 * all histories. Each nested class bundles the values one of those Async fields delivers on
 * success.
 */
package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.Home
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PopupInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

/**
 * Every async field starts as Uninitialized, and jejuAirport starts null.
 */
data class HomeState(
    val homeAsync: Async<Home> = Uninitialized,
    val jejuAirport: Home.Product.JejuAirport? = null,
    val jejuInfoAsync: Async<JejuInfo> = Uninitialized,
    val selectedActiveBookingAsync: Async<ActiveBookingInfo> = Uninitialized,
    val selectedHistoryAsync: Async<SelectedHistory> = Uninitialized,
    val removeAllHistoriesAsync: Async<Unit> = Uninitialized
) : MavericksState {
    /**
     * Joins a Jeju airport product with its time policy and address; popupInfo may be absent.
     */
    data class JejuInfo(
        val jejuAirport: Home.Product.JejuAirport,
        val timePolicy: LocationInfo.TimePolicy,
        val popupInfo: PopupInfo?,
        val address: SearchAddress
    )

    /**
     * Joins a car model search history with its location info, address text and an optional poi.
     */
    data class SelectedHistory(
        val history: Home.CarModelSearchHistory,
        val locationInfo: LocationInfo,
        val address: String,
        val poi: String?
    )

    /**
     * Pairs the chosen booking with an Hcode that may be null.
     */
    data class ActiveBookingInfo(
        val booking: Booking,
        val hcode: Hcode?
    )
}
