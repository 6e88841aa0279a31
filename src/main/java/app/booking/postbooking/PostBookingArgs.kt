/*
 * Carries a booking, an optional web URL, an optional Hcode and referrer details between Android
 * components as a Parcelable, and exposes the referrer fields through ReferrerInfo. writeToParcel
 * and createFromParcel must handle the fields in the same order. Each nullable Parcelable or enum
 * field is preceded by an int flag, 0 for absent and anything else for present.
 */
package app.booking.postbooking

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking

data class PostBookingArgs(val booking: Booking, val webUrl: String? = null, val hcode: Hcode? = null, override val referrerAppScheme: String? = null, override val referrerPage: TiaraTracker.HomeSection? = null) : Parcelable, ReferrerInfo {
  companion object CREATOR : Parcelable.Creator<PostBookingArgs> {
    /**
     * Reads fields in the order writeToParcel wrote them; webUrl is passed positionally as the
     * second argument.
     */
    override fun createFromParcel(parcel: Parcel) = PostBookingArgs(
        Booking.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        hcode = when (parcel.readInt()) {
          0 -> null
          else -> Hcode.CREATOR.createFromParcel(parcel)
        },
        referrerAppScheme = parcel.readString(),
        referrerPage = when (parcel.readInt()) {
          0 -> null
          else -> TiaraTracker.HomeSection.valueOf(parcel.readString()!!)
        }
    )

    override fun newArray(size: Int): Array<PostBookingArgs?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
    booking.writeToParcel(this, flags)
    // No presence flag is needed here because Parcel.writeString records null itself.
    writeString(webUrl)
    if (hcode == null) {
      writeInt(0)
    } else {
      writeInt(1)
      hcode.writeToParcel(this, flags)
    }
    writeString(referrerAppScheme)
    if (referrerPage == null) {
      writeInt(0)
    } else {
      writeInt(1)
      // The enum is stored by name, not ordinal, so reordering constants keeps parcels readable.
      writeString(referrerPage.name)
    }
  }

  override fun describeContents() = 0
}
