/*
 * Drives the rental home screen as a Mavericks view model. Each public action wraps one or more
 * injected use cases in a suspend block, and execute folds the resulting Async into HomeState. On
 * creation it loads the search-history flag and the cached product titles, and every successful
 * home load writes its product titles back to that cache. The click handlers for bookings,
 * explores, history entries and the Jeju airport resolve location data and await fetchHcode before
 * publishing a selected-item Async for the screen to observe. The companion factory pulls every
 * dependency from the Koin container.
 */
package com.kakao.rentcar.common.presentation.home

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.t.library.core.model.LatLng
import usecase2.GetCachedHomeTitleUseCase
import usecase2.GetHcodeUseCase
import usecase2.SearchAddressUseCase
import usecase2.SetHomeTitlesUseCase
import app.rental.launch.KoinStarter
import kotlinx.collections.immutable.toImmutableList
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.ClearSearchHistoryUseCase
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.DriverMinAgeUseCase
import app.rentcar.usecase.ExploreUseCase
import app.rentcar.usecase.HomeUseCase
import app.rentcar.usecase.JejuAirportLocationFetcher
import app.rentcar.usecase.LocationInfoFetcher
import app.rentcar.usecase.SearchHistoryUseCase
import app.rentcar.usecase.SetDriverMinAgeUseCase
import usecase.CarSharingInUseCallIdUseCase
import usecase.GetBookingUseCase

/**
 * The constructor is internal, so code outside this module obtains instances only through the
 * companion factory.
 */
class HomeViewModel internal constructor(
    initialState: HomeState,
    internal val getHome: HomeUseCase,
    internal val getExplores: ExploreUseCase,
    internal val getLocationInfo: LocationInfoFetcher,
    internal val getAddressFromLatLng: SearchAddressUseCase,
    private val getRentcarBooking: BookingUseCase,
    internal val getSharingBooking: GetBookingUseCase,
    private val removeAllHistories: ClearSearchHistoryUseCase,
    private val getLoggingHcode: GetHcodeUseCase,
    internal val getSharingInUseCallId: CarSharingInUseCallIdUseCase,
    internal val getCurrentLatLng: CurrentLocationUseCase,
    private val getCachedHomeTitle: GetCachedHomeTitleUseCase,
    private val cacheHomeTitle: SetHomeTitlesUseCase,
    private val getDriverMinAge: DriverMinAgeUseCase,
    private val saveDriverMinAge: SetDriverMinAgeUseCase,
    private val getUseSearchHistoryFlag: SearchHistoryUseCase,
    internal val getJejuAirportLocation: JejuAirportLocationFetcher,
) : BaseViewModel<HomeState>(initialState) {

    /**
     * Both fetches start before the onAsync subscription is registered. The subscription then runs
     * on every Success of homeAsync, not just the first.
     */
    init {
        fetchUseSearchHistoryFlag()
        fetchCachedHomeTitle()
        // Cache the product titles every time the home data loads successfully
        onAsync(HomeState::homeAsync, onSuccess = { home ->
            saveHomeTitles(
                home.product.jejuAirport.title,
                home.product.jejuAirport.subTitle,
                home.product.delivery.title,
                home.product.delivery.subTitle,
                home.product.carSharing.title,
                home.product.carSharing.subTitle
            )
        })
    }

    private fun fetchCachedHomeTitle() {
        // The whole Async is stored, including Loading and Fail, unlike the flag and driver-age
        // fetches that ignore non-success states.
        suspend { getCachedHomeTitle() }.execute { copy(cachedHomeTitleAsync = it) }
    }

    private fun fetchUseSearchHistoryFlag() {
        suspend { getUseSearchHistoryFlag() }.execute {
            // Only a Success changes useSearchHistory. On Loading or Fail the state is returned
            // unchanged, so the flag keeps its initial value.
            if (it is Success) copy(useSearchHistory = it.invoke()) else this
        }
    }

    private fun saveHomeTitles(
        jejuAirportTitle: String,
        jejuAirportSubTitle: String,
        deliveryTitle: String,
        deliverySubTitle: String,
        carSharingTitle: String,
        carSharingSubTitle: String
    ) {
        // The reducer returns this, so caching never touches state and a failed write is silently
        // dropped.
        suspend {
            cacheHomeTitle(
                jejuAirportTitle,
                jejuAirportSubTitle,
                deliveryTitle,
                deliverySubTitle,
                carSharingTitle,
                carSharingSubTitle
            )
        }.execute { this }
    }

    /**
     * The click handlers call this inside their suspend blocks, so their result is not returned
     * until the hcode lookup finishes. An exception here turns their Async into Fail.
     */
    internal suspend fun fetchHcode(lat: Double, lng: Double) {
        val hcode = getLoggingHcode(LatLng(lat, lng))
        setState { copy(loggingHcode = hcode) }
    }

    fun fetchDriverMinAge() {
        // A failed read leaves the previous driverMinAge in place.
        suspend { getDriverMinAge() }.execute {
            if (it is Success) copy(driverMinAge = it.invoke()) else this
        }
    }

    fun fetchExplores() = withState { state ->
        if (state.exploreAsync is Loading) return@withState
        suspend {
            val latLng = getCurrentLatLng()
            // The location is recorded so onClickExplore can fall back to it when an explore item
            // has no coordinates of its own.
            setState { copy(lastRequestedLatLng = latLng) }
            getExplores(latLng.lat, latLng.lng).toImmutableList()
        }.execute(retainValue = HomeState::exploreAsync) { copy(exploreAsync = it) }
    }

    fun fetchHome(useLoading: Boolean) {
        suspend { getHome() }.execute(retainValue = HomeState::homeAsync) { async ->
            // Without useLoading, a reload keeps the previous result instead of showing Loading
            val newState = when {
                useLoading -> copy(homeAsync = async)
                async is Loading -> this
                else -> copy(homeAsync = async)
            }
            // Copying the airport lets onClickJeju skip a second getHome call.
            if (async is Success) {
                newState.copy(jejuAirport = async.invoke().product.jejuAirport)
            } else {
                newState
            }
        }
    }

    fun onClickActiveBooking(bookingId: String) {
        suspend {
            // also returns the booking unchanged after the hcode is fetched for its pickup
            // coordinates. A failure in either call becomes Fail.
            getRentcarBooking(bookingId).also { booking ->
                fetchHcode(
                    lat = booking.pickup.latitude,
                    lng = booking.pickup.longitude
                )
            }
        }.execute { copy(selectedActiveRentcarBookingAsync = it) }
    }

    fun onClickExplore(explore: Explore, carModel: Explore.CarModel) = withState { state ->
        if (state.selectedExploreAsync is Loading) return@withState
        // The explore's own coordinates are used only when both are non-null. Otherwise the last
        // requested location is used, and if that is also missing the pair is (null, null).
        val (lat, lng) = if (explore.lat != null && explore.lng != null) {
            explore.lat to explore.lng
        } else {
            state.lastRequestedLatLng?.let { it.lat to it.lng } ?: (null to null)
        }
        // With no usable coordinates the tap does nothing and selectedExploreAsync is left
        // untouched.
        if (lat != null && lng != null) {
            suspend {
                val locationInfo = getLocationInfo(lat, lng)
                val address = getAddressFromLatLng(lat, lng).address
                // A blank poi is turned into null.
                val poi = explore.poi?.takeIf { it.isNotBlank() }
                fetchHcode(
                    lat = lat,
                    lng = lng
                )
                HomeState.ExploresInfo(
                    explore = explore,
                    carModel = carModel,
                    locationInfo = locationInfo,
                    lat = lat,
                    lng = lng,
                    address = address,
                    poi = poi
                )
            }.execute { copy(selectedExploreAsync = it) }
        }
    }

    fun onClickHistory(history: CarModelSearchHistory) {
        suspend {
            // Address and poi come straight from the stored history entry. Only the location info
            // is fetched again.
            val locationInfo = getLocationInfo(
                lat = history.pickupLat,
                lng = history.pickupLng
            )
            fetchHcode(
                lat = history.pickupLat,
                lng = history.pickupLng
            )
            HomeState.SelectedHistory(
                history = history,
                locationInfo = locationInfo,
                address = history.address,
                poi = history.poi
            )
        }.execute {
            copy(selectedHistoryAsync = it)
        }
    }

    fun onClickJeju() = withState { state ->
        suspend {
            // state is the snapshot taken when the click arrives. Without a cached airport, the
            // home data is fetched just to obtain it.
            val airport = state.jejuAirport ?: getHome().product.jejuAirport
            val locationInfo = getLocationInfo(airport.lat, airport.lng)
            val location = getJejuAirportLocation()
            fetchHcode(
                lat = airport.lat,
                lng = airport.lng
            )
            HomeState.JejuInfo(
                jejuAirport = airport,
                locationInfo = locationInfo,
                jejuAirportAddress = location.address,
                jejuAirportPoi = location.poi
            )
        }.execute {
            // On success the airport is stored so later clicks reuse it. jejuInfoAsync is set in
            // every case.
            val state = if (it is Success) {
                copy(jejuAirport = it.invoke().jejuAirport)
            } else {
                this
            }
            state.copy(jejuInfoAsync = it)
        }
    }

    fun onClickRemoveAllHistories() {
        suspend { removeAllHistories() }.execute { copy(removeAllHistoriesAsync = it) }
    }

    fun onClickSharing() = withState { state ->
        if (state.getSharingBookingAsync is Loading) return@withState
        suspend {
            // When no in-use call ID exists, the block yields null, so the state gets
            // Success(null) rather than Fail.
            getSharingInUseCallId()?.let { carSharingCallID -> getSharingBooking(carSharingCallID) }
        }.execute {
            copy(getSharingBookingAsync = it)
        }
    }

    fun onSelectedDriverMinAge(age: DriverMinAge) {
        suspend { saveDriverMinAge(age) }.execute {
            // The age passed in is written to state, and only after the save succeeds. On Loading
            // or Fail the old value remains.
            if (it is Success) copy(driverMinAge = age) else this
        }
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        override fun create(viewModelContext: ViewModelContext, state: HomeState) =
            with(KoinStarter.instance.koin) {
                HomeViewModel(
                    initialState = state,
                    getHome = get(),
                    getExplores = get(),
                    getLocationInfo = get(),
                    getAddressFromLatLng = get(),
                    getRentcarBooking = get(),
                    getSharingBooking = get(),
                    removeAllHistories = get(),
                    getLoggingHcode = get(),
                    getSharingInUseCallId = get(),
                    getCurrentLatLng = get(),
                    getCachedHomeTitle = get(),
                    cacheHomeTitle = get(),
                    getDriverMinAge = get(),
                    saveDriverMinAge = get(),
                    getUseSearchHistoryFlag = get(),
                    getJejuAirportLocation = get()
                )
            }
    }
}
