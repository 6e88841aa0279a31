/*
 * Carries an optional TaxiCall through an Android Parcel. writeToParcel writes an int presence
 * flag and then, only when a call exists, the call's own data. CREATOR reads that flag first, so
 * writing and reading must keep the same order.
 */
package afterdispatch

import android.os.Parcel
import android.os.Parcelable
import com.kakao.taxi.model.TaxiCall

data class AfterDispatchingArgs(val taxiCall: TaxiCall?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (taxiCall == null) {
            // A null call is stored as just the flag 0, with no call data after it.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taxiCall.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterDispatchingArgs> = AfterDispatchingArgsCreator()
    }

    class AfterDispatchingArgsCreator : Parcelable.Creator<AfterDispatchingArgs> {
        override fun createFromParcel(parcel: Parcel): AfterDispatchingArgs {
            // A flag of 0 gives null; any other value lets TaxiCall's creator read the call data
            // that follows.
            val taxiCall: TaxiCall? = if (parcel.readInt() == 0) null else TaxiCall.CREATOR.createFromParcel(
                parcel
            )
            return AfterDispatchingArgs(taxiCall)
        }

        override fun newArray(i: Int): Array<AfterDispatchingArgs?> {
            return arrayOfNulls(i)
        }
    }
}
