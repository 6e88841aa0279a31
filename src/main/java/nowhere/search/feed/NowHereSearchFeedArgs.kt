/*
 * Parcelable navigation arguments: a required hCode and an optional POI. They are written by hand
 * in a fixed order and read back by CREATOR in that same order.
 */
package nowhere.search.feed

import android.os.Parcel
import android.os.Parcelable
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail

data class NowHereSearchFeedArgs(
    val hCode: NowHereHCode,
    val poi: PoiDetail? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        hCode.writeToParcel(parcel, flags)
        // A leading int flag marks whether a POI follows: 0 means none, 1 means a POI is written
        // next.
        if (poi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poi.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NowHereSearchFeedArgs> {
        override fun createFromParcel(parcel: Parcel): NowHereSearchFeedArgs {
            // Arguments are evaluated in order, so hCode is read before the flag, just as
            // writeToParcel wrote them. Swapping them would misread the parcel.
            return NowHereSearchFeedArgs(
                NowHereHCode.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PoiDetail.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<NowHereSearchFeedArgs?> = arrayOfNulls(size)
    }
}
