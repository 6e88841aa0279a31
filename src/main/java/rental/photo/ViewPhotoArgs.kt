/*
 * Carries the booking images to show, plus optional referrer details, between screens as a
 * hand-written Parcelable. writeToParcel and createFromParcel must keep the same field order: the
 * image count, each image record, the scheme string, a 0/1 presence flag, then the section name.
 */
package rental.photo

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.Booking

data class ViewPhotoArgs(
    val bookingImages: List<Booking.BookingImage>,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader how many image records follow; for three images it writes 3,
        // then three records.
        parcel.writeInt(bookingImages.size)
        for (image in bookingImages) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(referrerAppScheme)
        // The enum is stored by its name, so a separate flag records whether it is absent (0) or
        // present (1).
        if (referrerPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(referrerPage.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewPhotoArgs> {
        override fun createFromParcel(parcel: Parcel): ViewPhotoArgs {
            val bookingImagesSize = parcel.readInt()
            val bookingImages = ArrayList<Booking.BookingImage>(bookingImagesSize)
            for (i in 0 until bookingImagesSize) {
                bookingImages.add(Booking.BookingImage.CREATOR.createFromParcel(parcel))
            }
            return ViewPhotoArgs(
                bookingImages,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The !! depends on the writer always putting a name after flag 1; valueOf
                    // throws if that name is not one of the enum's constants.
                    TiaraTracker.HomeSection.valueOf(parcel.readString()!!)
                },
            )
        }

        override fun newArray(size: Int): Array<ViewPhotoArgs?> {
            return arrayOfNulls(size)
        }
    }
}
