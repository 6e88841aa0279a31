package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.Home
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PopupInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.airbnb.mvrx.Uninitialized as b1_2
import com.airbnb.mvrx.Async as b_2
import com.airbnb.mvrx.MavericksState as s_2

/**
 * Every async field starts as b1_2, and jejuAirport starts null.
 */
data class HomeState(
    val homeAsync: b_2<Home> = b1_2,
    val jejuAirport: Home.Product.JejuAirport? = null,
    val jejuInfoAsync: b_2<JejuInfo> = b1_2,
    val selectedActiveBookingAsync: b_2<ActiveBookingInfo> = b1_2,
    val selectedHistoryAsync: b_2<SelectedHistory> = b1_2,
    val removeAllHistoriesAsync: b_2<Unit> = b1_2
) : s_2 {
    /**
     * Unlike the nullable jejuAirport on HomeState, this one is required; only popupInfo may be
     * absent.
     */
    data class JejuInfo(
        val jejuAirport: Home.Product.JejuAirport,
        val timePolicy: LocationInfo.TimePolicy,
        val popupInfo: PopupInfo?,
        val address: SearchAddress
    )

    /**
     * address is required text; poi may be null.
     */
    data class SelectedHistory(
        val history: Home.CarModelSearchHistory,
        val locationInfo: LocationInfo,
        val address: String,
        val poi: String?
    )

    /**
     * hcode may be null; booking is required.
     */
    data class ActiveBookingInfo(
        val booking: Booking,
        val hcode: Hcode?
    )
}
