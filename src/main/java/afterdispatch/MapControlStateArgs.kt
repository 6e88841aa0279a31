/*
 * Packs an optional TaxiCall into a Parcel using the same layout as AfterDispatchingArgs. An int
 * flag, 0 for absent and 1 for present, comes before the call's data. createFromParcel checks that
 * flag before reading, so both methods must agree on the order.
 */
package afterdispatch

import android.os.Parcel
import android.os.Parcelable
import com.kakao.taxi.model.TaxiCall

data class MapControlStateArgs(val taxiCall: TaxiCall?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (taxiCall == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taxiCall.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapControlStateArgs> = MapControlStateArgsCreator()
    }

    class MapControlStateArgsCreator : Parcelable.Creator<MapControlStateArgs> {
        override fun createFromParcel(parcel: Parcel): MapControlStateArgs {
            // Only an exact 0 means null, so a stray nonzero flag still triggers a full TaxiCall
            // read.
            val taxiCall: TaxiCall? = if (parcel.readInt() == 0) null else TaxiCall.CREATOR.createFromParcel(parcel)
            return MapControlStateArgs(taxiCall)
        }

        override fun newArray(i: Int): Array<MapControlStateArgs?> {
            return arrayOfNulls(i)
        }
    }
}
