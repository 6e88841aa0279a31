/*
 * State selector exposing inventoryCarModelCollectionAsync from CarListState, with its type erased
 * to Any?.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

internal object InventoryCarModelCollectionAsyncProperty : Function1<CarListState,
        Any?> {
    public override fun invoke(
        receiver: CarListState,
    ): Any? = receiver.inventoryCarModelCollectionAsync
}
