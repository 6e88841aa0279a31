/*
 * Carries an optional TaxiCall and a call id between Android components as a Parcelable. Writing
 * and reading must follow the same sequence: an int flag, then the call only if the flag is 1,
 * then the id.
 */
package app.taxi.rating

import android.os.Parcel
import android.os.Parcelable
import com.kakao.taxi.model.TaxiCall

data class RatingArgs(
    val call: TaxiCall?,
    val callId: String
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading flag marks whether a call follows.
    if (call == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      call.writeToParcel(parcel, flags)
    }
    parcel.writeString(callId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RatingArgs> {
    override fun createFromParcel(parcel: Parcel): RatingArgs {
      return RatingArgs(
          if (parcel.readInt() == 0) null else TaxiCall.CREATOR.createFromParcel(parcel),
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<RatingArgs?> {
      return arrayOfNulls(size)
    }
  }
}
