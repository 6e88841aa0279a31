/*
 * Decides which screen the app opens at launch and keeps the outcome, plus debt status, in
 * Mavericks state. Creating the view model clears the car-list view count and the saved detail
 * address and starts a debt check. dispatch then checks the app version and resolves a
 * DispatcherAction, either from explicit booking params by looking up the rentcar or sharing
 * booking status, or from a LaunchTarget deeplink. The group-list deeplink does the most work: it
 * resolves coordinates, validates the service area, and derives pickup and drop-off data, rounding
 * and clamping the drop-off time to the location's time policy. The loading flag and debt
 * collection are separate state updates, and the companion factory builds the view model from
 * Koin.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import com.kakao.t.library.core.model.LatLng
import app.concurrency.BaseViewModel
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import app.rental.launch.KoinStarter
import app.rental.launch.LaunchTarget
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.CheckDebtsUseCase
import app.rentcar.usecase.ClearCarlistViewCountUseCase
import app.rentcar.usecase.ClearDetailAddressUseCase
import app.rentcar.usecase.CollectDebtsUseCase
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.ValidateAppVersionUseCase
import app.rentcar.usecase.ValidateLocationUseCase
import app.cynovo.GoToDeliveryMain
import app.cynovo.GoToGroupList
import app.cynovo.GoToPostBookingScreenAction
import app.cynovo.GoToReturnScreenAction
import app.cynovo.GoToSharingMainAction
import app.cynovo.GoToUseScreenAction
import app.cynovo.parseIntPair
import sensor.toDateTimePickerTimePolicy
import usecase.CarSharingInUseCallIdUseCase
import usecase.GetBookingUseCase
import usecase.StationInfoUseCase
import usecase2.GetHcodeUseCase
import usecase2.SearchAddressUseCase

/**
 * All thirteen use cases come in through an internal constructor, so outside this module the
 * companion factory is the way instances are built.
 */
class ScreenDispatcherViewModel internal constructor(
    initialState: ScreenDispatcherState,
    private val getRentcarBooking: BookingUseCase,
    private val getSharingBooking: GetBookingUseCase,
    private val hasDebtsUseCase: CheckDebtsUseCase,
    private val collectDebtsUseCase: CollectDebtsUseCase,
    private val getLoggingHcode: GetHcodeUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
    private val validateAppVersion: ValidateAppVersionUseCase,
    private val clearCarlistViewCount: ClearCarlistViewCountUseCase,
    private val clearDetailAddressUseCase: ClearDetailAddressUseCase,
    private val getCurrentLatLng: CurrentLocationUseCase,
    private val getSharingInUseCallId: CarSharingInUseCallIdUseCase,
    private val getSharingStationInfo: StationInfoUseCase,
    private val validateLocation: ValidateLocationUseCase,
) : BaseViewModel<ScreenDispatcherState>(initialState) {

    /**
     * Runs at construction, so this cleanup and the debt check start as soon as Mavericks creates
     * the view model, before any dispatch call.
     */
    init {
        clearCarlistView()
        clearDetailAddress()
        checkDebts()
    }

    private fun clearDetailAddress() {
        // The reducer returns the state unchanged, so the result of the clear is dropped whether
        // it succeeds or fails.
        suspend { clearDetailAddressUseCase() }.execute { this }
    }

    private fun clearCarlistView() {
        // Called directly rather than through execute, so it runs synchronously during init, and
        // anything it throws leaves the constructor.
        clearCarlistViewCount()
    }

    private fun checkDebts() {
        suspend {
            hasDebtsUseCase()
        }.execute {
            // hasDebtsAsync holds the Async, so the view sees loading and failure as well as the value.
            copy(hasDebtsAsync = it)
        }
    }

    /**
     * Any Exception from the lookup becomes null, so a failed hcode lookup never stops navigation,
     * and the screens below receive a nullable hcode.
     */
    private suspend fun getHcode(lat: Double, lng: Double): Hcode? {
        return try {
            getLoggingHcode(latLng = LatLng(lat = lat, lng = lng))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches the rentcar booking and maps its status to a screen; the when has no else branch, so
     * a new Status value needs a branch here before this compiles.
     */
    private suspend fun resolveRentcarDispatch(bookingId: String, webUrl: String?): DispatcherAction {
        val booking = getRentcarBooking(bookingId = bookingId)
        return when (booking.status) {
            // A no-show booking opens home with no action.
            Booking.Status.NO_SHOW -> {
                DispatcherAction.GoToHomeScreenAction(null)
            }

            // Active bookings open the post-booking screen; the hcode comes from the pickup
            // coordinates, and webUrl is forwarded only on this path.
            Booking.Status.SELECTED, Booking.Status.DISPATCHED, Booking.Status.ON_BOARD -> {
                val hcode = getHcode(booking.pickup.latitude, booking.pickup.longitude)
                GoToPostBookingScreenAction(
                    booking = booking,
                    webUrl = webUrl,
                    hcode = hcode,
                )
            }

            // A canceled booking also opens home with no action, the same as a no-show.
            Booking.Status.CANCELED -> {
                DispatcherAction.GoToHomeScreenAction(null)
            }

            // Completed bookings open the return screen with the pickup hcode but without webUrl.
            Booking.Status.COMPLETED -> {
                val hcode = getHcode(booking.pickup.latitude, booking.pickup.longitude)
                GoToReturnScreenAction(
                    booking = booking,
                    hcode = hcode,
                )
            }

            // An unrecognised status is sent to the same force-update action as an outdated app.
            Booking.Status.UNKNOWN -> {
                DispatcherAction.GoToForceUpdate()
            }
        }
    }

    /**
     * Uses the sharing Booking type, written out in full because the rental Booking is imported
     * under that name; only SELECTED and ON_BOARD open the use screen.
     */
    private suspend fun resolveSharingDispatch(bookingId: String): DispatcherAction {
        val booking = getSharingBooking(bookingId)
        return when (booking.status) {
            com.kakao.rentcar.sharing.domain.entity.Booking.Status.SELECTED,
            com.kakao.rentcar.sharing.domain.entity.Booking.Status.ON_BOARD -> GoToUseScreenAction(
                booking = booking
            )

            // Finished, canceled or unknown sharing bookings all fall back to home with no action.
            com.kakao.rentcar.sharing.domain.entity.Booking.Status.COMPLETED,
            com.kakao.rentcar.sharing.domain.entity.Booking.Status.CANCELED,
            com.kakao.rentcar.sharing.domain.entity.Booking.Status.UNKNOWN -> DispatcherAction.GoToHomeScreenAction(null)
        }
    }

    /**
     * Maps each LaunchTarget subtype to an action; a Booking deeplink reuses the rentcar path with
     * no webUrl.
     */
    private suspend fun resolveDeeplink(deeplinkData: LaunchTarget): DispatcherAction {
        return when (deeplinkData) {
            is LaunchTarget.Booking -> {
                resolveRentcarDispatch(
                    bookingId = deeplinkData.id,
                    webUrl = null,
                )
            }

            is LaunchTarget.DeliveryMain -> {
                // Delivery main needs nothing resolved and only carries the referrer scheme.
                GoToDeliveryMain(
                    referrerAppScheme = deeplinkData.referrer,
                )
            }

            is LaunchTarget.GroupList -> {
                // If either coordinate is missing, both come from the current location, so a
                // deeplink that carries only lat or only lng has that value ignored.
                val (lat, lng) = if (deeplinkData.lat == null || deeplinkData.lng == null) {
                    getCurrentLatLng().let { latLng ->
                        latLng.lat to latLng.lng
                    }
                } else {
                    deeplinkData.lat to deeplinkData.lng
                }

                // dTime is added as whole days at the drop-off step, and when present it takes
                // priority over dParam.
                val dTime = deeplinkData.duration
                val dParam = deeplinkData.dropoffDateTime

                // With a duration, validation uses the current time as the pickup time; otherwise
                // it uses the deeplink's pickup time.
                val validationResult = validateLocation(
                    lat = lat,
                    lng = lng,
                    pickupDateTime = if (dTime != null) ZonedDateTime.now() else deeplinkData.pickupDateTime,
                )

                // Only DeliveryLocation and Jeju carry locationInfo; OutOfService returns from
                // resolveDeeplink itself, opening home with the referrer.
                val locationInfo = when (validationResult) {
                    is LocationValidationResult.DeliveryLocation -> validationResult.locationInfo
                    is LocationValidationResult.Jeju -> validationResult.locationInfo
                    is LocationValidationResult.OutOfService -> return DispatcherAction.GoToHomeScreenAction(
                        null,
                        deeplinkData.referrer,
                    )
                }

                // For Jeju the poi, address and coordinates are replaced by the airport location,
                // and the resolved lat and lng are not used for pickup or drop-off.
                val (poi, address, realLatLng) = when (validationResult) {
                    is LocationValidationResult.Jeju -> Triple(
                        first = validationResult.jejuAirportLocation.poi,
                        second = validationResult.jejuAirportLocation.address,
                        third = LatLng(
                            lat = validationResult.jejuAirportLocation.lat,
                            lng = validationResult.jejuAirportLocation.lng,
                        )
                    )

                    else -> {
                        // The deeplink's poi and address are trusted only when the address is
                        // non-blank and both coordinates came with it; otherwise the address is
                        // looked up from the coordinates in use.
                        if (deeplinkData.address.isNullOrBlank() || deeplinkData.lat == null || deeplinkData.lng == null) {
                            val searchAddress =
                                getAddressFromLatLng(lat = lat, lng = lng)
                            Triple(
                                first = searchAddress.poi,
                                second = searchAddress.address,
                                third = LatLng(
                                    lat = lat,
                                    lng = lng,
                                )
                            )
                        } else {
                            Triple(
                                first = deeplinkData.poi,
                                second = deeplinkData.address,
                                third = LatLng(
                                    lat = lat,
                                    lng = lng,
                                )
                            )
                        }
                    }
                }

                // Pickup time is always the policy's default pickup time; the deeplink's pickup
                // time only affects validation. Pickup and drop-off share the same place.
                val pickupInfo = BookingPreparingData.Information(
                    lat = realLatLng.lat,
                    lng = realLatLng.lng,
                    address = address,
                    poi = poi,
                    datetime = locationInfo.timePolicy.defaultPickupDatetime
                )

                // Only the drop-off datetime differs from pickup, and it is chosen from duration
                // first, then from whether a drop-off datetime was passed.
                val dropoffInfo = BookingPreparingData.Information(
                    lat = realLatLng.lat,
                    lng = realLatLng.lng,
                    address = address,
                    poi = poi,
                    datetime = when {
                        // Example: dTime 3 with a default pickup at 10:00 on day one gives
                        // drop-off at 10:00 on day four.
                        dTime != null -> locationInfo.timePolicy.defaultPickupDatetime.plusDays(dTime.toLong())
                        // With neither duration nor drop-off datetime, the policy's default
                        // drop-off is used unchanged.
                        dParam == null -> locationInfo.timePolicy.defaultDropoffDatetime
                        else -> {
                            // config is nullable; without it, only rounding and the min/max clamp
                            // apply.
                            val policy = locationInfo.timePolicy.toDateTimePickerTimePolicy()
                            val config = policy.enableStartAndEndTimeDuration

                            // The allowed drop-off window is measured from the default pickup; for
                            // example, a 10:00 pickup with a 24-hour minimum makes 10:00 the next
                            // day the earliest drop-off.
                            val minDropoffDatetime = locationInfo.timePolicy.defaultPickupDatetime
                                .plusHours(policy.durationMinHours)
                            val maxDropoffDatetime = locationInfo.timePolicy.defaultPickupDatetime
                                .plusHours(policy.durationMaxHours)

                            // 30분 단위 보정
                            val localDateTime = dParam.truncatedTo(ChronoUnit.MINUTES).let {
                                // Seconds are truncated first, then the time rounds up to the next
                                // half hour: 14:45 becomes 15:00, 14:10 becomes 14:30, 14:00
                                // stays, and 23:45 rolls to 00:00 the next day through plusHours.
                                if (it.minute > 30) {
                                    it.withMinute(0).plusHours(1)
                                } else if (it.minute > 0) {
                                    it.withMinute(30)
                                } else {
                                    it
                                }
                            }

                            when {
                                // The minimum is checked before the maximum, and a clamped value
                                // skips the end-time window check below.
                                minDropoffDatetime.isAfter(localDateTime) -> minDropoffDatetime
                                maxDropoffDatetime.isBefore(localDateTime) -> maxDropoffDatetime
                                else -> when {
                                    // The time of day is compared in minutes after midnight; for
                                    // example, 08:30 gives 510.
                                    config != null -> {
                                        val totalMin = localDateTime.hour * 60 + localDateTime.minute
                                        when {
                                            // Before the earliest allowed end time, the drop-off
                                            // moves to that time on the same day; if the
                                            // configured time fails to parse, the whole deeplink
                                            // falls back to home with the referrer.
                                            totalMin < config.totalMinOfEarliestEndTime -> {
                                                config.earliestOfEndTime.parseIntPair()?.let {
                                                    val (hour, minute) = it
                                                    localDateTime.withHour(hour)
                                                        .withMinute(minute)
                                                } ?: return DispatcherAction.GoToHomeScreenAction(
                                                    null,
                                                    deeplinkData.referrer,
                                                )
                                            }

                                            // After the latest allowed end time, the drop-off
                                            // moves to earliestOfEndTime on the next day and is
                                            // capped at the maximum. For example, with an earliest
                                            // time of 08:00, 23:00 becomes 08:00 the next day.
                                            totalMin > config.totalMinOfLatestEndTime -> {
                                                config.earliestOfEndTime.parseIntPair()?.let {
                                                    val (hour, minute) = it
                                                    localDateTime.plusDays(1)
                                                        .withHour(hour)
                                                        .withMinute(minute)
                                                        .let { datetime ->
                                                            if (maxDropoffDatetime.isBefore(
                                                                    datetime
                                                                )
                                                            ) {
                                                                maxDropoffDatetime
                                                            } else {
                                                                datetime
                                                            }
                                                        }
                                                } ?: return DispatcherAction.GoToHomeScreenAction(
                                                    null,
                                                    deeplinkData.referrer,
                                                )
                                            }

                                            else -> {
                                                // A time inside the allowed window is kept as
                                                // rounded.
                                                localDateTime
                                            }
                                        }
                                    }

                                    else -> {
                                        localDateTime
                                    }
                                }
                            }
                        }
                    }
                )

                // The hcode uses the resolved lat and lng, so for Jeju it reflects the requested
                // location rather than the airport.
                val pickupHcode = getHcode(lat = lat, lng = lng)

                // Vehicle types flagged as segment groups become segment filters, and LUXURY sets
                // isPremium; toSet merges duplicates, and a missing age defaults to the TWENTY_SIX
                // value.
                val initialCategory = InventoryCarFilter(
                    segmentGroupFilters = deeplinkData.filter.filter {
                        it.isSegmentGroupFilter
                    }.map { it.toSegmentGroup() }.toSet(),
                    isPremium = deeplinkData.filter.contains(LaunchTarget.GroupList.GroupListVehicleType.LUXURY),
                    isSpecialOffer = deeplinkData.isSpecialOffer,
                    driverMinAge = DriverMinAge.parse(deeplinkData.age ?: DriverMinAge.TWENTY_SIX.value),
                    insurances = deeplinkData.insuranceFilters.map {
                        // Only the insurance code comes from the deeplink, so text is left empty.
                        InsuranceType(
                            code = it,
                            text = ""
                        )
                    }.toSet(),
                )

                // The same filter object is passed both as the initial filter and as the current
                // filter.
                GoToGroupList(
                    pickupInfo = pickupInfo,
                    dropOffInfo = dropoffInfo,
                    initialInventoryCarFilter = initialCategory,
                    locationInfo = locationInfo,
                    hcode = pickupHcode,
                    filter = initialCategory,
                    useInitialCache = deeplinkData.isCached,
                    referrerAppScheme = deeplinkData.referrer,
                )
            }

            is LaunchTarget.Home -> {
                // Home carries the deeplink's action along with the referrer.
                DispatcherAction.GoToHomeScreenAction(
                    deeplinkData.action,
                    deeplinkData.referrer,
                )
            }

            is LaunchTarget.SharingMain -> {
                // With no in-use call id there is no booking to fetch, and existingBooking stays
                // null.
                val existingBooking = getSharingInUseCallId()?.let { bookingId ->
                    getSharingBooking(bookingId)
                }

                // The use screen opens only when the in-use booking reports isUsingState; a null
                // booking or false opens the sharing main screen.
                if (existingBooking?.isUsingState == true) {
                    GoToUseScreenAction(
                        booking = existingBooking,
                        referrerAppScheme = deeplinkData.referrer,
                    )
                } else {
                    // A failed station lookup becomes null through runCatching, so the main screen
                    // opens without a destination station instead of failing the dispatch.
                    val stationInfo = deeplinkData.destStationId?.let {
                        runCatching { getSharingStationInfo(stationId = it) }.getOrNull()
                    }

                    GoToSharingMainAction(
                        initLatLng = deeplinkData.latLng,
                        fenteVia = stationInfo,
                        referrerAppScheme = deeplinkData.referrer,
                    )
                }
            }
        }
    }

    /**
     * The app version is checked first, and an outdated version always gives Error. Explicit
     * params with an id take precedence over deeplinkData, and with neither the result is Home.
     * Exceptions from the use cases end up in dispatcherAsync as a failed Async through execute.
     */
    fun dispatch(
        params: BookingInfo?,
        webUrl: String?,
        deeplinkData: LaunchTarget?,
    ) {
        suspend {
            validateAppVersion().let {
                if (it) {
                    when {
                        // Non-null params with a null id skip this branch and fall through to the
                        // deeplink or home.
                        params?.id != null -> {
                            when (params.type) {
                                BookingInfo.BookingType.RENTCAR -> {
                                    resolveRentcarDispatch(
                                        bookingId = params.id,
                                        webUrl = webUrl,
                                    )
                                }

                                BookingInfo.BookingType.SHARING -> {
                                    resolveSharingDispatch(params.id)
                                }
                            }
                        }

                        deeplinkData != null -> {
                            resolveDeeplink(deeplinkData = deeplinkData)
                        }

                        else -> {
                            DispatcherAction.GoToHomeScreenAction(null)
                        }
                    }
                } else {
                    // A false version check yields GoToForceUpdate as a successful action, not as
                    // a failed Async.
                    DispatcherAction.GoToForceUpdate()
                }
            }
        }.execute {
            // Each dispatch call replaces dispatcherAsync, which passes through Loading before
            // holding the action or the failure.
            copy(
                dispatcherAsync = it,
            )
        }
    }

    /**
     * shouldShowLoading is separate from dispatcherAsync and changes only through hideLoading and
     * showLoading, never through dispatch.
     */
    fun hideLoading() {
        setState {
            copy(
                shouldShowLoading = false,
            )
        }
    }

    /**
     * Sets the flag back to true; it does not start any work itself.
     */
    fun showLoading() {
        setState {
            copy(
                shouldShowLoading = true,
            )
        }
    }

    /**
     * Unlike checkDebts, this is not started in init, so it runs only when called from outside.
     */
    fun collectDebts() {
        // The collection progress and its failure are exposed through collectDebtsAsync.
        suspend { collectDebtsUseCase() }.execute {
            copy(
                collectDebtsAsync = it,
            )
        }
    }

    /**
     * Mavericks calls create with the initial state; the constructor is internal, so this is where
     * instances come from.
     */
    companion object : MavericksViewModelFactory<ScreenDispatcherViewModel, ScreenDispatcherState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ScreenDispatcherState,
        ): ScreenDispatcherViewModel {
            // Every koin.get() resolves its use case by the parameter's type from the global Koin
            // instance, which must already be started before the view model is created.
            val koin = KoinStarter.instance.koin

            return ScreenDispatcherViewModel(
                state,
                getRentcarBooking = koin.get(),
                getSharingBooking = koin.get(),
                hasDebtsUseCase = koin.get(),
                collectDebtsUseCase = koin.get(),
                getLoggingHcode = koin.get(),
                getAddressFromLatLng = koin.get(),
                validateAppVersion = koin.get(),
                clearCarlistViewCount = koin.get(),
                clearDetailAddressUseCase = koin.get(),
                getCurrentLatLng = koin.get(),
                getSharingInUseCallId = koin.get(),
                getSharingStationInfo = koin.get(),
                validateLocation = koin.get(),
            )
        }
    }
}
