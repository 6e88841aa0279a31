/*
 * Carries an optional deep link, booking action and call id to the home screen; writeToParcel
 * flattens them into a Parcel and CREATOR rebuilds them in the same order.
 */
package app.home4

import android.os.Parcel
import android.os.Parcelable
import app.links.DeepLink
import app.model.BookingAction

/** 홈 화면으로 넘기는 인자들입니다. */
data class HomeArgs(val deepLink: DeepLink?, val path: BookingAction?, val callId: String?) : Parcelable {
	override fun describeContents(): Int = 0
	/**
	 * The write order must match the reads in createFromParcel, and null fields are written as
	 * null and read back as null.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeParcelable(deepLink, flags)
		out.writeParcelable(path, flags)
		out.writeString(callId)
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HomeArgs> = object : Parcelable.Creator<HomeArgs> {
			override fun createFromParcel(parcel: Parcel): HomeArgs {
				// The class loader of HomeArgs is used to load the DeepLink and BookingAction
				// classes while unparcelling.
				val deepLink = parcel.readParcelable<DeepLink>(HomeArgs::class.java.classLoader)
				val path = parcel.readParcelable<BookingAction>(HomeArgs::class.java.classLoader)
				val callId = parcel.readString()
				return HomeArgs(deepLink, path, callId)
			}
			
			override fun newArray(size: Int): Array<HomeArgs?> = arrayOfNulls(size)
		}
	}
}
