/*
 * Carries a booking id, its status, an optional photo list and the exterior-photo state across an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order: id,
 * status name, a photo presence flag with an optional count and images, then the state name.
 */
package sharing.photo.detail

import android.os.Parcel
import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.sharing.domain.entity.Booking

data class UsePhotoArgs(
    val bookingId: String,
    val bookingStatus: Booking.Status,
    val bookingPhotos: List<Booking.CarImage>?,
    val from: SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsePhotoArgs> = object : Parcelable.Creator<UsePhotoArgs> {
            override fun createFromParcel(parcel: Parcel): UsePhotoArgs {
                val bookingId = parcel.readString()!!
                // Enums travel by name, so a name with no matching constant makes valueOf throw.
                val bookingStatus = Booking.Status.valueOf(parcel.readString()!!)
                // Flag 0 restores null; otherwise the next int is the count, and each image is
                // read by Booking.CarImage's own creator, e.g. flag 1 then count 2 reads two
                // images.
                val bookingPhotos = if (parcel.readInt() == 0) null else ArrayList(
                    MutableList(parcel.readInt()) {
                        Booking.CarImage.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )
                val from = SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState.valueOf(
                    parcel.readString()!!
                )
                return UsePhotoArgs(bookingId, bookingStatus, bookingPhotos, from)
            }

            override fun newArray(size: Int): Array<UsePhotoArgs?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingId)
        parcel.writeString(bookingStatus.name)
        // An empty list still writes flag 1 and size 0, so it is read back as an empty list rather
        // than null.
        if(bookingPhotos != null) {
            parcel.writeInt(1)
            parcel.writeInt(bookingPhotos.size)
            bookingPhotos.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(from.name)
    }
}
