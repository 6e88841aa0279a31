/*
 * Holds the Mavericks state for the in-booking car group list: the inventory load, the list items
 * shown, the applied car filter, pickup and drop-off info, and two time-policy requests.
 * appliedFilter and insuranceFilters are marked @PersistState, so Mavericks saves and restores
 * them with the saved state, while the other fields are rebuilt.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import grouplist.GroupListArgs
import rental.viewdata.ViewData

/**
 * bookingPreparingData is a body property, so it is recomputed on each copy and is left out of
 * equals, hashCode and copy.
 */
data class GroupListState(
    val carCategoriesAsync: Async<Inventory> = Uninitialized,
    val carGroupListItems: List<ViewData> = emptyList(),
    @PersistState val appliedFilter: InventoryCarFilter,
    val pickupInfo: BookingPreparingData.Information,
    val dropOffInfo: BookingPreparingData.Information,
    val changeTimeAsync: Async<LocationInfo.TimePolicy> = Uninitialized,
    val timeErrorAsync: Async<LocationInfo.TimePolicy> = Uninitialized,

    val locationInfo: LocationInfo,
    val hcode: Hcode?,

    @PersistState val insuranceFilters: List<InsuranceType>? = null
) : MavericksState {
    /** Only available once a minimum driver age has been chosen. */
    val bookingPreparingData =
        appliedFilter.driverMinAge?.let { BookingPreparingData(pickupInfo, dropOffInfo, it) }

    /**
     * Builds the initial state from the screen args, leaving both async fields Uninitialized, the
     * item list empty and insuranceFilters null.
     */
    constructor(args: GroupListArgs) : this(
        appliedFilter = args.initialInventoryCarFilter,
        pickupInfo = args.initialPickupInfo,
        dropOffInfo = args.initialDropOffInfo,
        locationInfo = args.initialLocationInfo,
        hcode = args.initialHcode
    )
}
