/*
 * Extension checks on a reservation home state: both route ends unset, or both set while the
 * reservation time is still null.
 */
package app.taxi.payment

import app.reservation.RideState.AppointedReservationHome

val AppointedReservationHome.isInit: Boolean
    get() = this.orig == null && this.dest == null

val AppointedReservationHome.isNeedShowReservationDialog: Boolean
    get() = this.orig != null && this.dest != null && this.reservationTime == null
