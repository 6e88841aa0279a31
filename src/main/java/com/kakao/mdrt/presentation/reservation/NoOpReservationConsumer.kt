/*
 * Accepts a BookableBus and ignores it, with no side effects.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BookableBus

internal val NoOpReservationConsumer: (BookableBus) ->  Unit = {}
