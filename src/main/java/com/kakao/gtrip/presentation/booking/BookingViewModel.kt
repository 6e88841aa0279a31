package com.kakao.gtrip.presentation.booking

import app.galnemex.push.PushRepository2
import app.resources4.StringIds
import app.usecase6.FlightExtensionUpdater
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetSavedData
import app.util.StringProvider
import app.util4.formattedDateTime
import booking.BookingDetail
import booking.BookingStatus
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import koin.setup.KoinHolder
import model.BookingProcessVo
import model.BookingReceivedVo
import model.BookingScene
import model.BookingVo

/**
 * View model of the G_TRIP booking screen (list generation). It loads the current booking and
 * turns it into a scene; a push or a saved flight number loads it again.
 */
class BookingViewModel(
    initialState: BookingState,
    private val resourceProvider: StringProvider,
    private val pushRepository: PushRepository2,
    private val getBookingDetail: GetBookingDetailUseCase,
    private val getSavedInstanceData: GetSavedData,
    private val updateBookingExtensions: FlightExtensionUpdater,
) : MavericksViewModel<BookingState>(initialState) {

    init {
        // Every push result is kept in state; the screen reacts to driver reassignment, and any
        // successful push reloads the scene.
        pushRepository.listen().execute { copy(push = it) }
        onAsync(BookingState::push) { setBookingScene() }
    }

    /**
     * Loads the booking and builds its scene. A failed load shows the Error scene instead of
     * failing the scene itself; a received booking also asks the screen to check the system
     * notification setting.
     */
    fun setBookingScene() {
        suspend { buildScene(getBookingDetail()) }.execute { async ->
            when (async) {
                is Fail -> copy(bookingScene = Success(errorScene()))
                is Success -> copy(
                    bookingScene = async,
                    needCheckSystemNotification = async() is BookingScene.Booked || async() is BookingScene.Cancel
                )
                else -> copy(bookingScene = async)
            }
        }
    }

    /**
     * Saves the flight number of the booking; the screen reloads the scene when it succeeds.
     */
    fun updateBookingFlightNumber(flightNumber: String) = suspend {
        updateBookingExtensions(flightNumber)
    }.execute {
        copy(flightNumberResponse = it)
    }

    private fun buildScene(detail: BookingDetail): BookingScene = when (detail.status) {
        BookingStatus.REQUEST, BookingStatus.EN_ROUTE -> {
            val localAirportCountryCodes =
                getSavedInstanceData()?.serviceRegions?.map { it.countryCode } ?: listOf()
            val isOutsideAirportCall = detail.isOutsideAirPortCall(localAirportCountryCodes)
            // The same rule as the booking screen of the current generation: a request may be
            // cancelled unless it is an outside-airport call, an en-route booking only if it is one.
            val isCancellable = detail.status == BookingStatus.REQUEST && !isOutsideAirportCall ||
                detail.status == BookingStatus.EN_ROUTE && isOutsideAirportCall
            val receivedVo = BookingReceivedVo(
                title = resourceProvider.getString(StringIds.galnemex_booking_title),
                subtitle = resourceProvider.getString(StringIds.galnemex_booking_subtitle),
                reservationNumber = detail.reservationNumber
            )
            val processVo = BookingProcessVo(
                status = detail.status,
                isBoardingPreparation = detail.isOperationReady()
            )
            val notice = getSavedInstanceData()?.etcGuideSentences ?: listOf()
            val items = bookingItems(detail, withFlightNumber = isOutsideAirportCall)
            if (isCancellable) {
                BookingScene.Cancel(items, receivedVo, processVo, notice)
            } else {
                BookingScene.Booked(items, receivedVo, processVo, notice)
            }
        }
        BookingStatus.ARRIVING, BookingStatus.ARRIVED, BookingStatus.ON_BOARD -> BookingScene.Dispatched
        BookingStatus.COMPLETED -> BookingScene.Completed
        // A booking that ended without a ride lists what it was and leads back to the map.
        BookingStatus.CANCELED, BookingStatus.DRIVER_NOT_FOUND, BookingStatus.NO_SHOW -> BookingScene.Empty(
            listOf(
                BookingVo.Message(
                    resourceProvider.getString(StringIds.galnemex_booking_fail_title),
                    detail.bookingTransaction?.memo ?: resourceProvider.getString(StringIds.galnemex_booking_fail_reason)
                ),
                BookingVo.Info(resourceProvider.getString(StringIds.galnemex_booking_info_title), bookingInfoRows(detail)),
                BookingVo.Map(resourceProvider.getString(StringIds.galnemex_booking_fail_rebooking)),
            ) + helpItems(),
            detail
        )
    }

    private fun errorScene(): BookingScene = BookingScene.Error(
        listOf(
            BookingVo.Message(
                resourceProvider.getString(StringIds.galnemex_booking_fail_title),
                resourceProvider.getString(StringIds.galnemex_booking_fail_reason)
            ),
            BookingVo.Map(resourceProvider.getString(StringIds.galnemex_booking_fail_rebooking)),
        ) + helpItems(),
        null
    )

    private fun bookingItems(detail: BookingDetail, withFlightNumber: Boolean): List<BookingVo> {
        val items = mutableListOf<BookingVo>()
        detail.driver?.let { driver ->
            items += BookingVo.Driver(
                name = driver.firstName,
                car = "${driver.make} ${driver.model}",
                carNumber = driver.carNumber,
                photoUrl = driver.profilePicture
            )
        }
        items += BookingVo.Info(resourceProvider.getString(StringIds.galnemex_booking_info_title), bookingInfoRows(detail))
        if (withFlightNumber) {
            items += BookingVo.FlightNumber(
                resourceProvider.getString(StringIds.galnemex_booking_flight_number_title),
                detail.bookingExtensions?.flightNumber
            )
        }
        return items + helpItems()
    }

    private fun bookingInfoRows(detail: BookingDetail): List<Pair<String, String>> = listOf(
        resourceProvider.getString(StringIds.galnemex_booking_info_date) to detail.bookingDt.formattedDateTime(),
        resourceProvider.getString(StringIds.galnemex_booking_info_pickup) to detail.pickUp.name,
        resourceProvider.getString(StringIds.galnemex_booking_info_dropoff) to detail.dropOff.name,
    )

    private fun helpItems(): List<BookingVo> = listOf(
        BookingVo.Faq(resourceProvider.getString(StringIds.galnemex_booking_faq)),
        BookingVo.ServiceCenter(resourceProvider.getString(StringIds.galnemex_booking_customer_support)),
    )

    /**
     * Every dependency comes from the root Koin scope, as for the booking screen of the current
     * generation.
     */
    companion object : MavericksViewModelFactory<BookingViewModel, BookingState> {
        override fun create(viewModelContext: ViewModelContext, state: BookingState): BookingViewModel {
            val scope = KoinHolder.koinInstance.koin.scopeRegistry.rootScope
            return BookingViewModel(
                initialState = state,
                resourceProvider = scope.get(),
                pushRepository = scope.get(),
                getBookingDetail = scope.get(),
                getSavedInstanceData = scope.get(),
                updateBookingExtensions = scope.get()
            )
        }
    }
}
