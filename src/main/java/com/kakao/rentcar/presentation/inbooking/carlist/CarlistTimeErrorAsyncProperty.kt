/*
 * State selector returning the car-list time error async value, untyped as Any?.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

internal object CarlistTimeErrorAsyncProperty : Function1<CarListState, Any?> {
    public override fun invoke(
        receiver: CarListState,
    ): Any? = receiver.carlistTimeErrorAsync
}
