/*
 * State selector that returns fetchDataForPaymentAsync from CarListState, typed only as Any?.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

internal object FetchDataForPaymentAsyncProperty : Function1<CarListState, Any?> {
    public override fun invoke(
        receiver: CarListState,
    ): Any? = receiver.fetchDataForPaymentAsync
}
