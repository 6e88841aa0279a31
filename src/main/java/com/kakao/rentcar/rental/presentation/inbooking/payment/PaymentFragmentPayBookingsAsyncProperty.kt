/*
 * Property reference to the payBookingsAsync of PaymentState, kept for reading that field from a
 * state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentPayBookingsAsyncProperty = PaymentState::payBookingsAsync
