package com.kakao.rentcar.presentation.home

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.ClearSearchHistoryUseCase
import app.rentcar.usecase.HomeUseCase
import app.rentcar.usecase.JejuAirportLocationFetcher
import app.rentcar.usecase.LocationInfoFetcher
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.Home
import com.kakao.rentcar.presentation.inbooking.OlderPaymentDataSource
import com.kakao.rentcar.presentation.inbooking.payment.PaymentDataSource
import com.kakao.t.library.core.model.LatLng
import usecase2.GetHcodeUseCase

/**
 * The older home's view model: the home data, the Jeju airport booking start, the booking and
 * saved search taps, on the plugin container's current use cases (answers mapped to the older
 * domain types the older home reads).
 */
class HomeViewModel internal constructor(
    initialState: HomeState,
    private val getHome: HomeUseCase,
    private val getLocationInfo: LocationInfoFetcher,
    private val getJejuAirportLocation: JejuAirportLocationFetcher,
    private val getRentcarBooking: BookingUseCase,
    private val removeAllHistories: ClearSearchHistoryUseCase,
    private val getHcode: GetHcodeUseCase,
    private val olderBookings: OlderPaymentDataSource,
) : BaseViewModel<HomeState>(initialState) {

    /**
     * With first set, the screen shows Loading while the home loads; otherwise the last home stays
     * on screen until the new one arrives.
     */
    fun fetchHome(first: Boolean) {
        suspend { getHome().toOlderHome() }.execute(retainValue = HomeState::homeAsync) { async ->
            val newState = if (!first && async is Loading) this else copy(homeAsync = async)
            // Keeping the airport lets onClickJeju skip another home request.
            if (async is Success) newState.copy(jejuAirport = async.invoke().product.jejuAirport) else newState
        }
    }

    fun onClickJeju() = withState { state ->
        if (state.jejuInfoAsync is Loading) return@withState
        suspend {
            val airport = state.jejuAirport ?: getHome().toOlderHome().product.jejuAirport
            val locationInfo = getLocationInfo(airport.lat, airport.lng).toOlderLocationInfo()
            val location = getJejuAirportLocation()
            HomeState.JejuInfo(
                jejuAirport = airport,
                timePolicy = locationInfo.timePolicy,
                popupInfo = locationInfo.jejuPopupInfo,
                address = location.toOlderSearchAddress()
            )
        }.execute { copy(jejuInfoAsync = it) }
    }

    fun onClickActiveBooking(bookingId: String) {
        suspend {
            val booking = with(olderBookings) { getRentcarBooking(bookingId).toOlder() }
            val hcode = getHcode(LatLng(booking.pickup.latitude, booking.pickup.longitude))?.toOlderHcode()
            HomeState.ActiveBookingInfo(booking = booking, hcode = hcode)
        }.execute { copy(selectedActiveBookingAsync = it) }
    }

    /** The address and poi come from the saved search itself; only the location info is asked again. */
    fun onClickHistory(history: Home.CarModelSearchHistory) {
        suspend {
            HomeState.SelectedHistory(
                history = history,
                locationInfo = getLocationInfo(history.pickupLat, history.pickupLng).toOlderLocationInfo(),
                address = history.address,
                poi = history.poi
            )
        }.execute { copy(selectedHistoryAsync = it) }
    }

    fun onClickRemoveAllHistories() {
        suspend { removeAllHistories() }.execute { copy(removeAllHistoriesAsync = it) }
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        override fun create(viewModelContext: ViewModelContext, state: HomeState) =
            with(KoinStarter.instance.koin) {
                HomeViewModel(
                    initialState = state,
                    getHome = get(),
                    getLocationInfo = get(),
                    getJejuAirportLocation = get(),
                    getRentcarBooking = get(),
                    removeAllHistories = get(),
                    getHcode = get(),
                    olderBookings = get<PaymentDataSource>() as OlderPaymentDataSource
                )
            }
    }
}
