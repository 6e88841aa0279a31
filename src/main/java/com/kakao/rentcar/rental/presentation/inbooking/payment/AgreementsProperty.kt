/*
 * Reads the agreements value from a payment state, typed only as Any?.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

private object AgreementsProperty : (PaymentState) -> Any? by PaymentState::agreements
