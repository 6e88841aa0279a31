/*
 * Holds the home screen's Mavericks state: Async results for its loads and user actions, a few
 * nullable plain values, and a derived loading flag. The nested classes are the payloads of three
 * of those Async fields. Each pairs a chosen item with a LocationInfo, an address and an optional
 * poi. Because showLoading is a body property, it is computed again every time a new state
 * instance is built, including through copy.
 */
package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.CachedHomeTitle
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.t.library.core.model.LatLng
import kotlinx.collections.immutable.ImmutableList
import com.kakao.rentcar.sharing.domain.entity.Booking as SharingBooking

/**
 * Every field defaults to Uninitialized or null, except useSearchHistory, which defaults to true,
 * so the no-argument constructor gives the starting state before any request has run.
 */
data class HomeState(
    val homeAsync: Async<Home> = Uninitialized,
    val exploreAsync: Async<ImmutableList<Explore>> = Uninitialized,
    val jejuAirport: Home.Product.JejuAirport? = null,
    val jejuInfoAsync: Async<JejuInfo> = Uninitialized,
    val selectedActiveRentcarBookingAsync: Async<Booking> = Uninitialized,
    val getSharingBookingAsync: Async<SharingBooking?> = Uninitialized,
    val selectedHistoryAsync: Async<SelectedHistory> = Uninitialized,
    val removeAllHistoriesAsync: Async<Unit> = Uninitialized,
    val lastRequestedLatLng: LatLng? = null,
    val selectedExploreAsync: Async<ExploresInfo> = Uninitialized,
    val loggingHcode: Hcode? = null,
    val cachedHomeTitleAsync: Async<CachedHomeTitle> = Uninitialized,
    val driverMinAge: DriverMinAge? = null,
    val useSearchHistory: Boolean = true,
) : MavericksState {

    // exploreAsync and cachedHomeTitleAsync do not count toward the loading indicator
    val showLoading = homeAsync is Loading
            || jejuInfoAsync is Loading
            || selectedActiveRentcarBookingAsync is Loading
            || selectedHistoryAsync is Loading
            || removeAllHistoriesAsync is Loading
            || getSharingBookingAsync is Loading
            || selectedExploreAsync is Loading

    /**
     * Payload of selectedExploreAsync: the picked Explore and one of its car models, plus the
     * resolved location with raw lat and lng, an address, and a poi that may be null.
     */
    data class ExploresInfo(
        val explore: Explore,
        val carModel: Explore.CarModel,
        val locationInfo: LocationInfo,
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String?,
    )

    /**
     * Payload of selectedHistoryAsync: a saved car model search history entry together with its
     * resolved location, address and nullable poi.
     */
    data class SelectedHistory(
        val history: CarModelSearchHistory,
        val locationInfo: LocationInfo,
        val address: String,
        val poi: String?,
    )

    /**
     * Payload of jejuInfoAsync: the jeju airport product from Home together with its resolved
     * location, address and nullable poi.
     */
    data class JejuInfo(
        val jejuAirport: Home.Product.JejuAirport,
        val locationInfo: LocationInfo,
        val jejuAirportAddress: String,
        val jejuAirportPoi: String?,
    )
}
