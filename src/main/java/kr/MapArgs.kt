package kr

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older booking map screen (rentcar.presentation.map): the place shown and, when
 * it belongs to a booking, the booking's id and status.
 */
@Parcelize
data class MapArgs(
    val lat: Double,
    val lng: Double,
    val poi: String?,
    val address: String,
    val bookingId: String?,
    val bookingStatus: Booking.Status?,
) : Parcelable
