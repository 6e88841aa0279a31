/*
 * Returns the payment state's selected car, or null when none is set.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.SelectedCar

object SelectedCarProperty : (PaymentState) -> SelectedCar? {
    override fun invoke(state: PaymentState): SelectedCar? {
        return state.selectedCar
    }
}
