/*
 * Holds a property reference to the changeTimeFailCount of PaymentState, for reading that field
 * from a state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentChangeTimeFailCountProperty = PaymentState::changeTimeFailCount
