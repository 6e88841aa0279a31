/*
 * Polygon made of one exterior ring and zero or more interior rings of GeoPoint, passed through a
 * Parcel as count-prefixed lists.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class NowHereRegionShape(
    val exterior: List<GeoPoint>,
    val interior: List<List<GeoPoint>> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the exterior count, the exterior points, the ring count, then each ring's size
     * followed by its points. For example, a 4-point exterior with one 3-point hole writes 4, four
     * points, 1, 3, three points.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(exterior.size)
        exterior.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(interior.size)
        interior.forEach { ring ->
            dest.writeInt(ring.size)
            ring.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<NowHereRegionShape> {
        /**
         * Reads in the same order it was written. Each count sizes the next List, so every point
         * lands in its own ring.
         */
        override fun createFromParcel(parcel: Parcel): NowHereRegionShape {
            val exteriorSize = parcel.readInt()
            val exterior = List(exteriorSize) {
                GeoPoint.CREATOR.createFromParcel(parcel)
            }
            val interiorSize = parcel.readInt()
            val interior = List(interiorSize) {
                val ringSize = parcel.readInt()
                List(ringSize) {
                    GeoPoint.CREATOR.createFromParcel(parcel)
                }
            }
            return NowHereRegionShape(exterior = exterior, interior = interior)
        }

        override fun newArray(size: Int): Array<NowHereRegionShape?> = arrayOfNulls(size)
    }
}
