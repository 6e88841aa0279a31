/*
 * Holds an ID, a region code with latitude and longitude, and two optional codes, and flattens
 * them into an Android Parcel and back. A Parcel has no field tags, so createFromParcel must read
 * string, string, double, double, string, string exactly as writeToParcel writes them.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class WriteFeedResult(
    val id: String,
    val regionCode: String,
    val regionLat: Double,
    val regionLng: Double,
    val poiCode: String?,
    val hCode: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(regionCode)
        // The doubles go into the same stream between the strings, so moving one of these writes
        // without changing the reads would misalign every later read.
        dest.writeDouble(regionLat)
        dest.writeDouble(regionLng)
        dest.writeString(poiCode)
        dest.writeString(hCode)
    }

    override fun toString(): String {
        return "NowHereWriteFeedResult(" +
                "id=$id, " +
                "regionCode=$regionCode, " +
                "regionLat=$regionLat, " +
                "regionLng=$regionLng, " +
                "poiCode=$poiCode, " +
                "hCode=$hCode" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteFeedResult> = WriteFeedResultCreator()
    }

    class WriteFeedResultCreator : Parcelable.Creator<WriteFeedResult> {
        override fun newArray(size: Int): Array<WriteFeedResult?> {
            return arrayOfNulls(size)
        }

        /**
         * id and regionCode are forced non-null with !!, while poiCode and hCode come back as null
         * when null was written.
         */
        override fun createFromParcel(source: Parcel): WriteFeedResult {
            return WriteFeedResult(
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readString(),
                source.readString()
            )
        }
    }
}
