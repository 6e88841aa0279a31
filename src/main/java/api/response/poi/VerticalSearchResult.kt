/*
 * Carries one search result between Android components by implementing Parcelable by hand, writing
 * and reading its four fields in one fixed order.
 */
package api.response.poi

import android.os.Parcel
import android.os.Parcelable

data class VerticalSearchResult(
    val keyword: String?,
    /**
     * POI ID
     */
    val poiId: String?,
    val x: Int,
    val y: Int,
) : Parcelable {
    /**
     * Zero reports that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly, or values end up in
     * the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(keyword)
        out.writeString(poiId)
        out.writeInt(x)
        out.writeInt(y)
    }

    /**
     * The companion must be named CREATOR, because Android looks up that static field to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<VerticalSearchResult> {
        override fun createFromParcel(parcel: Parcel): VerticalSearchResult {
            return VerticalSearchResult(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VerticalSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
