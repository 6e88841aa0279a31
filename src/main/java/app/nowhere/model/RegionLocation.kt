/*
 * Describes a located point (coordinates, an optional Poi2, the matching region code, name and
 * address, and a list of all region codes) and round-trips it through an Android Parcel.
 * writeToParcel and createFromParcel share one field order. The optional poi is preceded by a
 * presence flag, so the reader knows whether Poi2 data follows.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class RegionLocation(
    val allRegionCodes: List<String>,
    val lat: Double,
    val lng: Double,
    val poi: Poi2?,
    val regionCode: String,
    val regionName: String,
    val regionAddress: String,
) : Parcelable {

    override fun toString(): String {
        return "NowHereLocation(allRegionCodes=$allRegionCodes, lat=$lat, lng=$lng, poi=$poi" +
            ", regionCode=$regionCode, regionName=$regionName, regionAddress=$regionAddress)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(allRegionCodes)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        // A 0/1 flag comes before the poi. For a null poi only 0 is written; the reader, seeing 0,
        // skips Poi2.CREATOR and goes straight to regionCode.
        if (poi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poi.writeToParcel(parcel, flags)
        }
        parcel.writeString(regionCode)
        parcel.writeString(regionName)
        parcel.writeString(regionAddress)
    }

    class RegionLocationCreator : Parcelable.Creator<RegionLocation> {
        override fun createFromParcel(parcel: Parcel): RegionLocation {
            // This reads back the list from writeStringList. The !! throws if the parcel held a
            // null list at this position.
            val allRegionCodes = parcel.createStringArrayList()!!
            val lat = parcel.readDouble()
            val lng = parcel.readDouble()
            val poi = if (parcel.readInt() == 0) {
                null
            } else {
                Poi2.CREATOR.createFromParcel(parcel)
            }
            // The three region strings are required, so a null in any of them throws here rather
            // than producing a partial object.
            val regionCode = parcel.readString()!!
            val regionName = parcel.readString()!!
            val regionAddress = parcel.readString()!!
            return RegionLocation(
                allRegionCodes = allRegionCodes,
                lat = lat,
                lng = lng,
                poi = poi,
                regionCode = regionCode,
                regionName = regionName,
                regionAddress = regionAddress
            )
        }

        override fun newArray(size: Int): Array<RegionLocation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionLocation> = RegionLocationCreator()
    }

}
