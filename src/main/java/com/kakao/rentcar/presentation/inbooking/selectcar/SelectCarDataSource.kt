package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.CarSelectionLog
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo

/**
 * Where the older car selection screen gets its data: the inventory for a pickup / drop-off and
 * filter, the time policy of a pickup place, and where a car selection is logged. The view model
 * takes the one registered in Koin; with none registered its requests fail, and the screen shows
 * its error toast.
 */
interface SelectCarDataSource {
    suspend fun getInventory(
        filter: InventoryCarFilter,
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        isNeedRefresh: Boolean
    ): Inventory

    suspend fun getTimePolicy(lat: Double, lng: Double): LocationInfo.TimePolicy

    suspend fun sendCarSelectionLog(log: CarSelectionLog)
}
