package args

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import kotlinx.parcelize.Parcelize

/** Arguments of the older booking-info screen (rentcar.presentation.postbooking.info): the booking shown. */
@Parcelize
data class PostBookingMainArgs(
    val booking: Booking,
) : Parcelable
