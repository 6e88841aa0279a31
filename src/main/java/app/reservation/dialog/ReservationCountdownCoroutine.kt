package app.reservation.dialog

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import com.brisavik.newbike.domain.model.Reservation
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ReservationCountdownCoroutine(
    private val reservation: Reservation,
    private val remainState: MutableLongState,
    private val callbackState: State<(Reservation) -> Unit>
) : suspend (CoroutineScope) -> Unit {
    // Updates the remaining seconds once per second; fires the callback when it reaches zero.
    override suspend fun invoke(scope: CoroutineScope) {
        // The body runs at least once, so the state is written even when no time remains.
        do {
            setLongValue(
                remainState,
                reservation.getRemainSecond(ZonedDateTime.now()) - 1L
            )
            delay(1_000L)
        } while (getLongValue(remainState) > 0L)

        // Fires once the remaining value reaches zero or drops below it.
        if (getLongValue(remainState) <= 0L) {
            getOnReservationAction(callbackState).invoke(reservation)
        }
    }
}
