/*
 * Ignores the given car item, matching the shape of onItemClick handlers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

private object NoOpItemSelected : (CarListItem) -> Unit {
    override fun invoke(item: CarListItem) {}
}
