/*
 * Ignores its filter and index, matching the shape of onFilterClick handlers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpItemClickAction : (CarListFilter, Int) -> Unit {
    override fun invoke(filter: CarListFilter, index: Int) {}
}
