/*
 * Singleton delegating to BoardingMapState::activeBooking, so it can be passed wherever a
 * KProperty1 selector is expected.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BookingInfo
import kotlin.reflect.KProperty1

object ActiveBookingRef : KProperty1<BoardingMapState, BookingInfo?> by BoardingMapState::activeBooking
