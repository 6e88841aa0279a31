/*
 * Index-style accessor that returns the state's payment, read as PaymentProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object PaymentProperty {
    operator fun get(state: PostBookingMainState) = state.payment
}
