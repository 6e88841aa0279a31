/*
 * Holds a reference to PostBookingMainState's getCancelInfoAsync property itself, not its current
 * value.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

internal val GetCancelInfoAsyncProperty = PostBookingMainState::getCancelInfoAsync
