/*
 * Reads the web bottom sheet dialog state from an OrderFormState.
 */
package com.kakao.logistics.feature.order.orderform

internal object WebBottomSheetDialogStateProperty {
    fun get(orderFormState: OrderFormState) = orderFormState.webBottomSheetDialogState
}
