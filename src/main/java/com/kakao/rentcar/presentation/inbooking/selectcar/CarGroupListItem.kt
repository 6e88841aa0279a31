package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.Inventory

/** One row of the older car selection list. */
sealed class CarGroupListItem {
    /** A car group row, showing one car model. */
    data class CarGroupViewModel(val carModel: Inventory.CarModel) : CarGroupListItem()
}
