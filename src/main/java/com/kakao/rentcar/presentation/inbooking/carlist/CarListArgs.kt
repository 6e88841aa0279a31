package com.kakao.rentcar.presentation.inbooking.carlist

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Region
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older car list screen, built by the car selection screen from the tapped car
 * model: the preparing data, the pickup place's time policy, the applied filter and the region.
 */
@Parcelize
data class CarListArgs(
    val carModel: Inventory.CarModel,
    val bookingPreparingData: BookingPreparingData,
    val timePolicy: LocationInfo.TimePolicy,
    val initialFilters: InventoryCarFilter,
    val region: Region,
) : Parcelable
