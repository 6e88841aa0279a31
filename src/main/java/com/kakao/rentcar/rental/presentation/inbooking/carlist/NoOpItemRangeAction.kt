/*
 * Ignores the item and both integers, matching the three-argument shape of onItemInvoke handlers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

private object NoOpItemRangeAction : (CarListItem, Int, Int) -> Unit {
    override fun invoke(
        item: CarListItem,
        itemCount: Int,
        index: Int,
    ) {
    }
}
