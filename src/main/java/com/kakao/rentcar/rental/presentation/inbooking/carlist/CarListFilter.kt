/*
 * Represents one car-list filter choice: a fuel, insurance or seat-count value with a selected
 * flag, or no filter at all.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.InsuranceType

sealed class CarListFilter {
    data class FuelFilter(val value: FuelType, val selected: Boolean): CarListFilter()
    data class InsuranceFilter(val value: InsuranceType, val selected: Boolean): CarListFilter()
    /**
     * Seat count is a plain Int, with no range check here.
     */
    data class SeatsFilter(val value: Int, val selected: Boolean): CarListFilter()
    object NoFilter: CarListFilter()
}
