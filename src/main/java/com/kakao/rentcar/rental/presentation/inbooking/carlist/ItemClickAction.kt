/*
 * Binds one CarListItem to an item-click callback and gives back a function with no arguments that
 * forwards it.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

internal class ItemClickAction(
    private val onItemClick: (CarListItem) -> Unit,
    private val item: CarListItem
) : () -> Unit {

    override operator fun invoke() {
        onItemClick(item)
    }
}
