/*
 * Holds the assigned driver's name, picture, vehicle and optional review score, and parcels them
 * by hand, with the five strings first and the score last.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BookingDriver(
  val firstName: String,
  val profilePicture: String,
  val model: String,
  val make: String,
  val carNumber: String,
  val reviewScore: Int?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(firstName)
    parcel.writeString(profilePicture)
    parcel.writeString(model)
    parcel.writeString(make)
    parcel.writeString(carNumber)
    // A 0/1 flag comes before the score so that a null score can be told apart from any int value
    // when reading.
    if (reviewScore == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(reviewScore)
    }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BookingDriver> {
      // Reads in write order; the !! calls expect all five strings to be non-null.
      override fun createFromParcel(parcel: Parcel) = BookingDriver(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
      )

      override fun newArray(size: Int): Array<BookingDriver?> {

        return arrayOfNulls(size)
      }
    }
  }
}
