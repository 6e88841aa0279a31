/*
 * Runs three requests through Mavericks execute, each writing its Async into LocationInfoState.
 * The quick pickup places are asked once, when the view model is created. The address lookup and
 * the service-area check run on each call. Answers from the built app's use cases are mapped to
 * the older domain types before they reach state, so the older screens read only those. The
 * factory resolves the use cases from the Koin container each time Mavericks builds the view
 * model.
 */
package com.kakao.rentcar.presentation.delivery

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.QuickPickupLocationsUseCase
import app.rentcar.usecase.ValidateLocationUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.LocationValidationInfo
import com.kakao.rentcar.domain.entity.QuickPickupLocation
import com.kakao.rentcar.domain.entity.QuickPickupLocations
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.rentcar.presentation.home.toOlderLocationInfo
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import usecase2.SearchAddressUseCase
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations as RentalQuickPickupLocations

/**
 * The older delivery screen's place checks: the quick pickup places (asked once), the address
 * of a tapped place and whether a place can be served, on the plugin container's current use
 * cases (answers mapped to the older domain types).
 */
class LocationInfoViewModel internal constructor(
    initialState: LocationInfoState,
    private val validateLocationUseCase: ValidateLocationUseCase,
    private val getQuickPickupLocations: QuickPickupLocationsUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
) : BaseViewModel<LocationInfoState>(initialState) {

    /**
     * Starts during construction, so the places are fetched once per view model instance. A
     * failure stays in quickPickupLocationsAsync, and this class starts no retry.
     */
    init {
        suspend { getQuickPickupLocations().toOlderQuickPickupLocations() }.execute {
            // The plain quickPickupLocations field is written only on Success, so it keeps its
            // earlier value while a request is loading or after it fails.
            if (it is Success) copy(quickPickupLocationsAsync = it, quickPickupLocations = it.invoke())
            else copy(quickPickupLocationsAsync = it)
        }
    }

    /**
     * Each call starts a new request without cancelling an earlier one. Two quick calls may finish
     * in either order, and getAddressFromLatLngAsync then holds whichever finished last.
     */
    fun getAddressInfo(lat: Double, lng: Double) {
        suspend {
            getAddressFromLatLng(lat, lng).let { SearchAddress(it.id, it.lat, it.lng, it.title, it.subtitle) }
        }.execute { copy(getAddressFromLatLngAsync = it) }
    }

    /**
     * Earlier checks are not cancelled either. locationValidationInfo keeps the last successful
     * answer while a newer check loads or after it fails, and locationValidationInfoAsync shows
     * the newest request's progress.
     */
    fun validateLocation(lat: Double, lng: Double) {
        suspend {
            validateLocationUseCase(lat, lng).toOlderValidationInfo()
        }.execute {
            if (it is Success) copy(locationValidationInfoAsync = it, locationValidationInfo = it.invoke())
            else copy(locationValidationInfoAsync = it)
        }
    }

    /** A Jeju place is a redirection when the server asks for one, otherwise the Jeju airport. */
    private fun LocationValidationResult.toOlderValidationInfo(): LocationValidationInfo = when (this) {
        is LocationValidationResult.DeliveryLocation ->
            LocationValidationInfo.DeliveryLocation(locationInfo.toOlderLocationInfo().timePolicy)
        is LocationValidationResult.Jeju -> locationInfo.toOlderLocationInfo().let { info ->
            if (info.redirection != null) LocationValidationInfo.JejuRedirection(info.redirection)
            else LocationValidationInfo.JejuAirportLocation(info.timePolicy, info.jejuPopupInfo)
        }
        is LocationValidationResult.OutOfService -> LocationValidationInfo.OutOfService(message)
    }

    /**
     * Matches each place type by enum name. A type with no same-named older constant makes valueOf
     * throw inside the request, which execute records as a failure in quickPickupLocationsAsync.
     */
    private fun RentalQuickPickupLocations.toOlderQuickPickupLocations() = QuickPickupLocations(
        quickPickupLocationMap.entries.associate { (type, locations) ->
            QuickPickupLocations.Type.valueOf(type.name) to locations.map { QuickPickupLocation(it.id, it.name, it.lat, it.lng) }
        }
    )

    /**
     * Every view model built here gets its use cases fresh from the container. Koin's get() throws
     * if any of them is not registered.
     */
    companion object : MavericksViewModelFactory<LocationInfoViewModel, LocationInfoState> {
        override fun create(viewModelContext: ViewModelContext, state: LocationInfoState) =
            with(KoinStarter.instance.koin) {
                LocationInfoViewModel(
                    initialState = state,
                    validateLocationUseCase = get(),
                    getQuickPickupLocations = get(),
                    getAddressFromLatLng = get()
                )
            }
    }
}
