/*
 * Holds the Mavericks state for choosing a car: the async inventory and time-policy loads, the
 * built list items, tooltip visibility, the pickup and drop-off info, and the applied filter,
 * which is the only field marked with @PersistState. The args constructor seeds the required
 * fields, and every async field starts as Uninitialized. preparingData is derived from the
 * filter's minimum driver age together with the two locations.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.EventBanner
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized

data class SelectCarState(
    val carCategoriesAsync: Async<Inventory> = Uninitialized,
    val carGroupListItems: List<CarGroupListItem> = emptyList(),
    val tooltip: TooltipVisibility = TooltipVisibility.UNINITIALIZE,
    @PersistState val appliedFilter: InventoryCarFilter,
    val pickupInfo: BookingPreparingData.Information,
    val dropOffInfo: BookingPreparingData.Information,
    val changeTimeAsync: Async<LocationInfo.TimePolicy> = Uninitialized,
    val timeErrorAsync: Async<LocationInfo.TimePolicy> = Uninitialized,
    val timePolicy: LocationInfo.TimePolicy,
    val eventBanners: List<EventBanner>? = null,
) : MavericksState {

    // Only available once the applied filter has a minimum driver age.
    val preparingData: BookingPreparingData? = appliedFilter.driverMinAge?.let {
        // Because this is computed in the class body, every copy() recomputes it from the current
        // filter and locations, and it is left out of equals and hashCode.
        BookingPreparingData(
            pickupInfo,
            dropOffInfo,
            it,
        )
    }

    /**
     * Builds the initial state from the screen arguments; every field not set here keeps its
     * default.
     */
    constructor(args: SelectCarArgs) : this(
        appliedFilter = args.initialInventoryCarFilter,
        pickupInfo = args.pickupInfo,
        dropOffInfo = args.dropOffInfo,
        timePolicy = args.timePolicy,
    )

    /**
     * UNINITIALIZE separates "not decided yet" from an explicit INVISIBLE.
     */
    enum class TooltipVisibility {
        UNINITIALIZE, VISIBLE, INVISIBLE
    }
}
