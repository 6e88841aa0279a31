/*
 * Property reference to the showPaymentSetUpDialogAsync of PaymentState, kept for reading that
 * field from a state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentShowSetUpDialogAsyncProperty = PaymentState::showPaymentSetUpDialogAsync
