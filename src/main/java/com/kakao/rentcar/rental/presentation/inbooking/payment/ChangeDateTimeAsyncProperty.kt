/*
 * Reads changePickupDropOffDateTimeAsync from a payment state, typed only as Any?.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

private object ChangeDateTimeAsyncProperty :
    (PaymentState) -> Any? by PaymentState::changePickupDropOffDateTimeAsync
