/*
 * Holds the state of a delivery-booking screen and changes it only through Mavericks setState and
 * execute reducers. Plain setters copy one or two fields right away, while the driver-age and
 * location methods run suspend use cases and fold their results back into state.
 * updateLocationInfo does nothing until selectedSearchAddress is set. The companion factory builds
 * instances with use cases taken from Koin.
 */
package delivery

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.delivery.DeliveryState
import app.rental.launch.KoinStarter
import java.time.ZonedDateTime
import app.rentcar.usecase.DriverMinAgeUseCase
import app.rentcar.usecase.LocationInfoFetcher
import app.rentcar.usecase.SetDriverMinAgeUseCase

class DeliveryViewModel(
    initialState: DeliveryState,
    private val getLocationInfo: LocationInfoFetcher,
    private val getDriverMinAge: DriverMinAgeUseCase,
    private val saveDriverMinAge: SetDriverMinAgeUseCase,
) : BaseViewModel<DeliveryState>(initialState) {

    companion object : MavericksViewModelFactory<DeliveryViewModel, DeliveryState> {
        // Use cases are resolved from Koin's root scope.
        override fun create(viewModelContext: ViewModelContext, state: DeliveryState): DeliveryViewModel {
            val koin = KoinStarter.instance.koin
            // Each koin.get() is resolved by the type of the constructor parameter it fills.
            return DeliveryViewModel(state, koin.get(), koin.get(), koin.get())
        }
    }

    fun setSelectedSearchAddress(searchAddress: SearchAddress) = setState {
        copy(
            selectedSearchAddress = searchAddress
        )
    }

    fun setDateTime(pickupDatetime: ZonedDateTime, dropOffDatetime: ZonedDateTime) = setState {
        copy(
            pickupDatetime = pickupDatetime,
            dropOffDatetime = dropOffDatetime
        )
    }

    fun setInventoryCarFilter(filter: InventoryCarFilter) {
        setState {
            copy(
                inventoryCarFilter = filter
            )
        }
    }

    fun fetchDriverMinAge() {
        suspend {
            getDriverMinAge()
        }.execute {
            // Loading and failure keep the current age; only a success replaces it.
            if (it is Success) copy(driverMinAge = it.invoke()) else this
        }
    }

    /**
     * State changes at once, then the save runs; its reducer returns this, so a failed save is
     * neither shown nor rolled back.
     */
    fun onSelectedDriverMinAge(age: DriverMinAge) = setState {
        copy(driverMinAge = age)
    }.also {
        suspend {
            saveDriverMinAge(age)
        }.execute {
            this
        }
    }

    fun updateLocationInfo() {
        withState {
            // With no address there are no coordinates to query, so no request starts and
            // updateLocationInfoAsync keeps its old value.
            if (it.selectedSearchAddress == null) return@withState
            suspend {
                // Coordinates come from the state snapshot taken at call time, not from an address
                // set later.
                getLocationInfo(
                    it.selectedSearchAddress.lat,
                    it.selectedSearchAddress.lng,
                )
            }.execute {
                // The previous locationInfo stays while loading or after a failure;
                // updateLocationInfoAsync records the request status.
                copy(
                    locationInfo = if (it is Success) it.invoke() else this.locationInfo,
                    updateLocationInfoAsync = it
                )
            }
        }
    }

    /**
     * A value set here can still be replaced by a running updateLocationInfo request that
     * succeeds.
     */
    fun setLocationInfo(locationInfo: LocationInfo) = setState {
        copy(
            locationInfo = locationInfo
        )
    }

    fun setLoggingHcode(newHcode: Hcode?) = setState { copy(loggingHcode = newHcode) }

}
