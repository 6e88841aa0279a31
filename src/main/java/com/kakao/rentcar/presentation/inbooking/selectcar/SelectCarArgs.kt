package com.kakao.rentcar.presentation.inbooking.selectcar

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.vertical.VerticalTracking
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older car selection screen: where and when the car is picked up and returned,
 * the first filter, the time policy, and where the user came from.
 */
@Parcelize
data class SelectCarArgs(
    val pickupInfo: BookingPreparingData.Information,
    val dropOffInfo: BookingPreparingData.Information,
    val initialInventoryCarFilter: InventoryCarFilter,
    val timePolicy: LocationInfo.TimePolicy,
    val hcode: Hcode? = null,
    val choiceAppPayment: VerticalTracking.DriverOptionEvents.ContractOption? = null,
    val carModelSearchHistories: List<CarModelSearchHistory>? = null,
    val region: Region,
) : Parcelable
