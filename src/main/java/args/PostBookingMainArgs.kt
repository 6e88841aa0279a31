package args

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import kotlinx.parcelize.Parcelize

/** Arguments of the older booking-info screen (rentcar.presentation.postbooking.info): the booking shown, the hcode it was opened with and a page to open over it. */
@Parcelize
data class PostBookingMainArgs(
    val booking: Booking,
    val hcode: Hcode? = null,
    val webUrl: String? = null,
) : Parcelable
