/*
 * Reads inventoryCarModelCollection out of CarListState as a nullable value; for any state it
 * returns the same as InventoryCarModelCollectionProperty.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.domain.entity.Inventory

internal object InventoryCollectionSelector : Function1<CarListState, Inventory.CarModelCollection?> {
    public override fun invoke(
        receiver: CarListState,
    ): Inventory.CarModelCollection? = receiver.inventoryCarModelCollection
}
