/*
 * State selector returning the loaded car model collection from CarListState, or null when the
 * state holds none.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.domain.entity.Inventory

internal object InventoryCarModelCollectionProperty : Function1<CarListState, Inventory.CarModelCollection?> {
    public override fun invoke(
        receiver: CarListState,
    ): Inventory.CarModelCollection? = receiver.inventoryCarModelCollection
}
