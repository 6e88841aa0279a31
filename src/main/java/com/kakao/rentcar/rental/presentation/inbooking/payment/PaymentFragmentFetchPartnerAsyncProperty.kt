/*
 * Property reference to the fetchPartnerAsync of PaymentState, kept for reading that field from a
 * state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentFetchPartnerAsyncProperty = PaymentState::fetchPartnerAsync
