/*
 * State selector returning getManualUrlAsync from CarListState, typed only as Any?.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

/**
 * 매뉴얼 URL 관련
 */
internal object ManualUrlAsyncProperty : Function1<CarListState, Any?> {
    public override fun invoke(
        receiver: CarListState,
    ): Any? = receiver.getManualUrlAsync
}
