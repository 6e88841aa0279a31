/*
 * Binds a clicked item, the list's size and the item's index into a callback that takes no
 * arguments.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

internal class InvokeItemCallback(
    private val onItemClick: (CarListItem, Int, Int) -> Unit,
    private val item: CarListItem,
    private val items: List<CarListItem>,
    private val index: Int
) : () -> Unit {

    override operator fun invoke() {
        // The size is read from items when the callback runs, not when it is built.
        onItemClick(
            item,
            items.size,
            index
        )
    }
}
