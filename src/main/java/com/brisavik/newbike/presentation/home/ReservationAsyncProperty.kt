/*
 * Property reference to HomeState.reservationAsync with its JVM getter signature; get throws
 * unless it is given a HomeState.
 */
package com.brisavik.newbike.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReservationAsyncProperty : PropertyReference1Impl(
    HomeState::class.java,
    "reservationAsync",
    "getReservationAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as HomeState).reservationAsync
    }
}
