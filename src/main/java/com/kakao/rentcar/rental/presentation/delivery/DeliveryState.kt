/*
 * Mavericks state for the delivery flow, holding the chosen address and location info, the status
 * of a location-info update, the rental period, driver age, car filter and logging code.
 */
package com.kakao.rentcar.rental.presentation.delivery

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import java.time.ZonedDateTime

data class DeliveryState(
    @PersistState val selectedSearchAddress: SearchAddress? = null,
    @PersistState val locationInfo: LocationInfo? = null,
    val updateLocationInfoAsync: Async<LocationInfo> = Uninitialized,
    @PersistState val pickupDatetime: ZonedDateTime? = null,
    @PersistState val dropOffDatetime: ZonedDateTime? = null,
    @PersistState val driverMinAge: DriverMinAge? = null,
    @PersistState val inventoryCarFilter: InventoryCarFilter? = null,
    @PersistState val loggingHcode: Hcode? = null,
) : MavericksState {
    /**
     * True only when all three values are set; for example, both datetimes present but
     * driverMinAge null gives false.
     */
    val isSkipToCarSelect: Boolean =
        pickupDatetime != null && dropOffDatetime != null && driverMinAge != null
}
