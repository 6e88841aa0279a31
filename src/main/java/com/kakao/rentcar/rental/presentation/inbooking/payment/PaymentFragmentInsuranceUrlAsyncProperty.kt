/*
 * Property reference to the getInsuranceUrlAsync of PaymentState, kept for reading that field from
 * a state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentInsuranceUrlAsyncProperty = PaymentState::getInsuranceUrlAsync
