package app.model

import android.os.Parcelable
import app.booking.model.BookingData
import kotlinx.parcelize.Parcelize

/**
 * The screen the splyt home shows next. It travels as the home's Mavericks args, so every case is
 * Parcelable; the booking cases carry the booking id and, when already loaded, its data.
 */
sealed class BookingAction : Parcelable {

    @Parcelize
    data class CallAction(
        val categoryId: Int? = null,
        val fromPage: String? = null,
        val pickUpPlace: Place2? = null,
        val dropOffPlace: Place2? = null,
        val toastMessageResId: Int? = null,
    ) : BookingAction()

    @Parcelize
    data object PlaceHistoryEditAction : BookingAction()

    @Parcelize
    data class DispatchingAction(val bookingSrl: Long, val bookingData: BookingData? = null) : BookingAction()

    @Parcelize
    data class DrivingAction(val bookingSrl: Long, val bookingData: BookingData? = null) : BookingAction()

    @Parcelize
    data class CanceledAction(val bookingSrl: Long, val bookingData: BookingData? = null) : BookingAction()

    @Parcelize
    data class CompleteAction(val bookingSrl: Long, val bookingData: BookingData? = null) : BookingAction()

    @Parcelize
    data class CancelConfirmAction(val bookingSrl: Long, val bookingData: BookingData? = null) : BookingAction()

    /** [backStack] is the driving screen chat returns to. */
    @Parcelize
    data class ChatAction(
        val bookingSrl: Long,
        val bookingData: BookingData? = null,
        val backStack: DrivingAction? = null,
    ) : BookingAction()

    @Parcelize
    data class SplytInfoWebViewAction(val ref: String?) : BookingAction()
}
