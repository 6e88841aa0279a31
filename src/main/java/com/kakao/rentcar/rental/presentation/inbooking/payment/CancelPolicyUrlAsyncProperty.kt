/*
 * Reads getCancelPolicyUrlAsync from a payment state, typed only as Any?.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

private object CancelPolicyUrlAsyncProperty :
    (PaymentState) -> Any? by PaymentState::getCancelPolicyUrlAsync
