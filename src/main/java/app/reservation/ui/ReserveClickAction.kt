/*
 * A click handler that reads the shared ref when clicked. If the ref holds reservation data, it
 * logs a fixed event through CallEventLogger and then hands that data to onReserve. If the element
 * is null, the click does nothing.
 */
package app.reservation.ui

import app.taxi.tiara.CallEventLogger
import com.kakao.taxi.model.AppointedReservationQRCodeData
import kotlin.jvm.internal.Ref

private class ReserveClickAction(
    private val ref: Ref.ObjectRef<AppointedReservationQRCodeData?>,
    private val onReserve: (AppointedReservationQRCodeData) -> Unit
): Function0<Unit> {
    override fun invoke() {
        ref.element?.let { data ->
            CallEventLogger.addNewTiaraEvent("택시", "예약_QR_비즈맞춤예약하기")
            // Runs after the log call, so the event is recorded before the reservation callback
            // starts.
            onReserve(data)
        }
    }
}
