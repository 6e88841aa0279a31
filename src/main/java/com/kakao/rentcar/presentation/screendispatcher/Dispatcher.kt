/*
 * The result of screen dispatching, with one subtype per destination carrying what that screen
 * needs to open. PostBooking and Returned carry the booking and an optional logging hcode, and
 * InBooking carries pickup and drop-off information, the initial filter, the time policy and the
 * region. ForceUpdate and Delivery carry nothing.
 */
package com.kakao.rentcar.presentation.screendispatcher

import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Region
import deeplink.RentcarDeeplink

/**
 * The screen the older screen dispatcher opens.
 */
sealed class Dispatcher {
    data class Home(val deeplink: RentcarDeeplink.HomeLink?) : Dispatcher()
    data class PostBooking(val booking: Booking, val webUrl: String?, val hcode: Hcode?) : Dispatcher()
    data class Returned(val booking: Booking, val hcode: Hcode?) : Dispatcher()
    object ForceUpdate : Dispatcher()
    object Delivery : Dispatcher()
    data class InBooking(
        val pickupInfo: BookingPreparingData.Information,
        val dropOffInfo: BookingPreparingData.Information,
        val initialInventoryCarFilter: InventoryCarFilter,
        val timePolicy: LocationInfo.TimePolicy,
        val hcode: Hcode?,
        val region: Region
    ) : Dispatcher()
}
