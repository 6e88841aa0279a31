/*
 * Holds a property reference to PostBookingMainState.cancelReason for selecting that field.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

val CancelReasonPropertyReference = PostBookingMainState::cancelReason
