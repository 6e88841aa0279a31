package takephoto

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import kotlinx.parcelize.Parcelize

/** Arguments of the older photos-before-use screen (rentcar.presentation.postbooking.photo.beforeuse.take): the booking the photos are for. */
@Parcelize
data class TakePhotoArgs(
    val booking: Booking,
) : Parcelable
