package app.model3

import android.os.Parcelable
import app.booking.model2.BoardingInfo
import booking.BookingDetail
import booking.cancellation.NoShowType
import kotlinx.parcelize.Parcelize

/**
 * The screen the G_TRIP main screen routes to (MainViewModel.path); the ones that open a fragment
 * are handed to it as its Mavericks arguments.
 */
sealed class Destination : Parcelable {
    @Parcelize
    data class Map2(
        val boardingInfo: BoardingInfo?,
        val bookingDetail: BookingDetail?,
        val enabledAddressSearch: Boolean,
    ) : Destination()

    @Parcelize
    data object Booking2 : Destination()

    @Parcelize
    data object BookingCancellation2 : Destination()

    @Parcelize
    data class PhotoView2(val initialIndex: Int, val imageUrls: List<String>) : Destination()

    @Parcelize
    data class Operation(
        val ordFirebaseMessagingData: PushNotification?,
        val isAfterBookingScene: Boolean,
    ) : Destination()

    @Parcelize
    data class NoShow2(val noShowType: NoShowType) : Destination()

    @Parcelize
    data object Complete : Destination()

    @Parcelize
    data class HistoryDetail(val bookingSrl: Long) : Destination()
}
