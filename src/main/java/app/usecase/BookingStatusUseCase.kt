/*
 * Chooses the BookingAction that matches a booking's current ride status. The string call id is
 * parsed to a Long, the booking is loaded from the repository, and its status picks one of four
 * actions: dispatching, driving, canceled or completed. SYSTEM_FAIL counts as canceled only when
 * the canceled transaction names BILLING as the actor. Any other status throws
 * IllegalStateException.
 */
package app.usecase

import app.core2.BookingRepository
import app.model.BookingAction
import app.model.CancelActor
import app.model.RideStatus
import app.model.toCanceled

class BookingStatusUseCase(
    private val bookingRepository: BookingRepository
) {
    suspend operator fun invoke(callId: String): BookingAction {
        // toLong throws NumberFormatException for a non-numeric id such as "abc", before the
        // repository is called.
        val id = callId.toLong()
        val activeBooking = bookingRepository.getBooking(id)

        return when (activeBooking.status) {
            // DRIVER_NOT_FOUND is treated as still dispatching, not as a cancellation.
            RideStatus.TRY_EN_ROUTE, RideStatus.TRY_REQUEST, RideStatus.REQUEST, RideStatus.DRIVER_NOT_FOUND -> {
                BookingAction.DispatchingAction(id, activeBooking)
            }

            RideStatus.EN_ROUTE,
            RideStatus.ARRIVING,
            RideStatus.TRY_ARRIVING,
            RideStatus.ARRIVED,
            RideStatus.TRY_ARRIVED,
            RideStatus.ON_BOARD,
            -> {
                BookingAction.DrivingAction(id, activeBooking)
            }

            RideStatus.TRY_CANCELED,
            RideStatus.CANCELED,
            RideStatus.NO_SHOW
            -> {
                BookingAction.CanceledAction(id, activeBooking)
            }

            RideStatus.COMPLETED -> {
                BookingAction.CompleteAction(id, activeBooking)
            }

            RideStatus.SYSTEM_FAIL -> { // 결제 실패로 인한 취소
                // If bookingTransaction is null, the safe calls make the check below false, so the
                // method throws with "who:null".
                val bookingCanceledTransaction =
                    activeBooking.bookingTransaction?.toCanceled()
                if (bookingCanceledTransaction?.canceledBy == CancelActor.BILLING) {
                    BookingAction.CanceledAction(id, activeBooking)
                } else
                    throw IllegalStateException("Active booking status is SystemFail, transaction who:${bookingCanceledTransaction?.canceledBy}")
            }

            else -> throw IllegalStateException("Active booking status is invalid ${activeBooking.status}")
        }
    }
}
