/*
 * Builds a RESERVED sample reservation that carries a fresh SampleBike.
 */
package app.reservation.dialog

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.Trip

import java.time.ZonedDateTime

/**
 * 7분 20초 전에 시작된 샘플 예약 데이터.
 */
internal object SampleReservation : () -> Reservation {
    /**
     * The start time is taken from ZonedDateTime.now() on each call, so it always lies 7 min 20 s
     * in the past.
     */
    override fun invoke() = Reservation(
        "123",
        Trip.Status.RESERVED,
        Location(37.394270, 127.110320, null),
        SampleBike(),
        300L,
        ZonedDateTime.now().minusMinutes(7).minusSeconds(20),
        600L,
        null,
    )
}
