package com.kakao.rentcar.presentation.delivery

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.LocationInfoFetcher
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.rentcar.presentation.home.toOlderLocationInfo
import java.time.ZonedDateTime

/**
 * The older delivery flow's shared state (activity scope): the chosen address, its time policy,
 * the rental dates, the driver's minimum age and the car filter.
 */
class DeliveryViewModel internal constructor(
    initialState: DeliveryState,
    private val getLocationInfo: LocationInfoFetcher,
) : BaseViewModel<DeliveryState>(initialState) {

    fun setSelectedSearchAddress(searchAddress: SearchAddress) = setState { copy(selectedSearchAddress = searchAddress) }

    fun setTimePolicy(timePolicy: LocationInfo.TimePolicy) = setState { copy(timePolicy = timePolicy) }

    fun setDateTime(pickupDatetime: ZonedDateTime, dropOffDatetime: ZonedDateTime) = setState {
        copy(pickupDatetime = pickupDatetime, dropOffDatetime = dropOffDatetime)
    }

    fun setInventoryCarFilter(filter: InventoryCarFilter) = setState { copy(inventoryCarFilter = filter) }

    fun setDriverMinAge(age: DriverMinAge) = setState { copy(driverMinAge = age) }

    /**
     * Asks the time policy of the chosen address again (after the screen is restored, the stored
     * one may be stale); nothing happens while no address is chosen.
     */
    fun updateTimePolicy() = withState { state ->
        val address = state.selectedSearchAddress ?: return@withState
        suspend {
            getLocationInfo(address.lat, address.lng).toOlderLocationInfo().timePolicy
        }.execute {
            if (it is Success) copy(updateTimePolicyAsync = it, timePolicy = it.invoke()) else copy(updateTimePolicyAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<DeliveryViewModel, DeliveryState> {
        override fun create(viewModelContext: ViewModelContext, state: DeliveryState) =
            DeliveryViewModel(state, KoinStarter.instance.koin.get())
    }
}
