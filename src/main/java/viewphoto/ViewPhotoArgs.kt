package viewphoto

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import kotlinx.parcelize.Parcelize

/** Arguments of the older photo viewer (rentcar.presentation.postbooking.photo.beforeuse.view): the booking's photos. */
@Parcelize
data class ViewPhotoArgs(
    val bookingImages: List<Booking.BookingImage>,
) : Parcelable
