/*
 * Singleton delegating to BoardingMapState::reservationCardList, so the Async list of reservation
 * cards can be passed as a KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.ReservationCard
import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

object ReservationCardListRef :
    KProperty1<BoardingMapState, Async<List<ReservationCard>>> by BoardingMapState::reservationCardList
