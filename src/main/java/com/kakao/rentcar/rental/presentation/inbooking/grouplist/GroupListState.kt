package com.kakao.rentcar.rental.presentation.inbooking.grouplist

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import grouplist.GroupListArgs
import rental.viewdata.ViewData

/**
 * Starts with empty item lists and default async values; the secondary constructor fills in only
 * the booking inputs.
 */
data class GroupListState(
    val carCategoriesAsync: b_2<Inventory> = d0_2,
    val carGroupListItems: List<ViewData> = emptyList(),
    @W_2 val appliedFilter: InventoryCarFilter,
    val pickupInfo: BookingPreparingData.Information,
    val dropOffInfo: BookingPreparingData.Information,
    val changeTimeAsync: b_2<LocationInfo.TimePolicy> = d0_2,
    val timeErrorAsync: b_2<LocationInfo.TimePolicy> = d0_2,

    val locationInfo: LocationInfo,
    val hcode: Hcode?,

    @W_2 val insuranceFilters: List<InsuranceType>? = null
) : u_2 {
    /** Only available once a minimum driver age has been chosen. */
    val bookingPreparingData =
        appliedFilter.driverMinAge?.let { BookingPreparingData(pickupInfo, dropOffInfo, it) }

    /**
     * Builds the first state from navigation args. The group list, async fields and insurance
     * filters keep their defaults, so the screen starts with no loaded data.
     */
    constructor(args: GroupListArgs) : this(
        appliedFilter = args.initialInventoryCarFilter,
        pickupInfo = args.initialPickupInfo,
        dropOffInfo = args.initialDropOffInfo,
        locationInfo = args.initialLocationInfo,
        hcode = args.initialHcode
    )
}
