/*
 * Bundles a Booking with optional referrer details and flattens them into a Parcel by hand;
 * createFromParcel must read in the order writeToParcel writes: booking, scheme string, then the
 * flagged section.
 */
package rental.takephoto

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.Booking

data class TakePhotoArgs(
	val booking: Booking,
	override val referrerAppScheme: String? = null,
	override val referrerPage: TiaraTracker.HomeSection? = null
) : ReferrerInfo, Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Booking writes its own fields first, so its creator must consume them before the scheme
		// string is read.
		booking.writeToParcel(parcel, flags)
		parcel.writeString(referrerAppScheme)
		// A leading 0 marks a missing referrer page, 1 is followed by its name
		val page = referrerPage
		if (page == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The section is stored by its enum name, so valueOf resolves it on read.
			parcel.writeString(page.name)
		}
	}

	companion object CREATOR : Parcelable.Creator<TakePhotoArgs> {
		override fun createFromParcel(parcel: Parcel): TakePhotoArgs {
			return TakePhotoArgs(
				Booking.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				if (parcel.readInt() == 0) null else TiaraTracker.HomeSection.valueOf(parcel.readString()!!)
			)
		}

		override fun newArray(size: Int): Array<TakePhotoArgs?> {
			return arrayOfNulls(size)
		}
	}

}
