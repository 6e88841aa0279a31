/*
 * Property reference to CallState.requestBooking, for code that selects that async field.
 */
package com.kakao.splyt.presentation.call

internal val RequestBookingProperty = CallState::requestBooking
