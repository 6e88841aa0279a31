/*
 * Carries an optional TaxiCall through a Parcel. An int presence flag (0 for null, 1 for present)
 * is written before the call's own data, so the creator can rebuild either case.
 */
package routeselect

import android.os.Parcel
import android.os.Parcelable
import com.kakao.taxi.model.TaxiCall

data class RouteSelectArgs(val taxiCall: TaxiCall?) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    if (taxiCall == null) {
      // The flag must come before any call data, because createFromParcel reads it first and reads
      // a TaxiCall only when it is non-zero.
      out.writeInt(0)
    } else {
      out.writeInt(1)
      taxiCall.writeToParcel(out, flags)
    }
  }

  class ArgsCreator : Parcelable.Creator<RouteSelectArgs> {
    override fun createFromParcel(parcel: Parcel): RouteSelectArgs =
      RouteSelectArgs(if (parcel.readInt() == 0) null else TaxiCall.CREATOR.createFromParcel(parcel))


    override fun newArray(size: Int): Array<RouteSelectArgs?> = kotlin.arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RouteSelectArgs> = ArgsCreator()
  }
}
