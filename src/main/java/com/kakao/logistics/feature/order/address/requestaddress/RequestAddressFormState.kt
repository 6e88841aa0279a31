/*
 * Holds editable phone and name state for optional departure and destination steps, and each step
 * converts its current values into FillOutAddressSteps.
 */
package com.kakao.logistics.feature.order.address.requestaddress

import androidx.compose.runtime.mutableStateOf
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress

class RequestAddressFormState(
    val departureAddressStep: FormStep?,
    val destinationAddressStep: FormStep?,
) {
    class FormStep(initialPhoneNumber: String, initialName: String) {
        val phoneNumber = mutableStateOf(initialPhoneNumber)
        val name = mutableStateOf(initialName)

        /**
         * This reads the state values at call time, so later edits do not change the returned
         * object.
         */
        fun toFillOutAddressSteps(orderStepsAction: OrderAddress.OrderStepsAction) = FillOutAddressSteps(
            action = orderStepsAction,
            userPhone = phoneNumber.value,
            requestUserName = name.value,
        )
    }
}
