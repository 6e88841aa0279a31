/*
 * Carries the arguments that open the address search, a product code and two flags, and lets
 * Android pass them through a Parcel. searchTarget is derived from isDeparture and is not stored
 * in the parcel.
 */
package logistics.searchaddress

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.SearchTarget

data class SearchAddressStateArgs(
    val productCode: String,
    val isDeparture: Boolean,
    val fromConvStore: Boolean
) : Parcelable {

    /**
     * Rebuilt from isDeparture on every construction, including from a parcel: true gives Origin,
     * false gives Destination.
     */
    val searchTarget: SearchTarget =
        if (isDeparture) SearchTarget.Origin else SearchTarget.Destination

    /**
     * Reads fields in the order writeToParcel writes them; any nonzero int reads as true, and a
     * null string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeInt(if (isDeparture) 1 else 0)
        parcel.writeInt(if (fromConvStore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SearchAddressStateArgs> {
        override fun createFromParcel(parcel: Parcel): SearchAddressStateArgs {
            return SearchAddressStateArgs(parcel)
        }

        override fun newArray(size: Int): Array<SearchAddressStateArgs?> {
            return arrayOfNulls(size)
        }
    }
}
